/*
 * Opens each tool behind the 工具箱 tiles against Robolectric's shadows. A test first arranges the
 * device: a camera with flash, granted or missing permissions, a sensor or a fixed microphone
 * source. It then calls launchApp and openTool and asserts the text shown. Sensor readings are
 * pushed with sendEvent, a denied permission is simulated with allowThenDeny, and text produced
 * off the main thread is awaited with waitForText. The audio source and the CameraX provider
 * outlive a test, so the tests using them release them at the end.
 */
package com.zaltabex.module_host

import android.Manifest
import android.content.pm.PackageManager
import android.hardware.Sensor
import android.hardware.SensorManager
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraManager
import androidx.compose.ui.test.assertIsDisplayed
import androidx.lifecycle.Lifecycle
import androidx.test.core.app.ActivityScenario
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextReplacement
import androidx.compose.ui.test.hasSetTextAction
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.SensorEventBuilder
import org.robolectric.shadows.ShadowAudioRecord
import org.robolectric.shadows.ShadowCameraCharacteristics
import org.robolectric.shadows.ShadowSensor
import org.robolectric.shadows.ShadowToast

/** The toolbox tiles and the eight tools, opened as a user opens them. */
@RunWith(RobolectricTestRunner::class)
class ToolsTest {
    @get:Rule val rule = createEmptyComposeRule()

    @After fun tearDown() = closeApp()

    /**
     * A getter, so each use fetches the SensorManager from the current test's application.
     */
    private val sensors get() = app.getSystemService(SensorManager::class.java)

    /**
     * Starts from the tab bar: 工具箱 opens the toolbox, then the tile is tapped by its exact text.
     */
    private fun openTool(tile: String) {
        rule.tap("工具箱")
        rule.tap(tile)
    }

    private fun sendEvent(type: Int, vararg values: Float) {
        // getDefaultSensor gives null unless the test added that sensor type with addSensor first,
        // and the !! then throws.
        val sensor = sensors.getDefaultSensor(type)!!
        // The event goes to the listeners registered for that sensor; every event carries the same
        // timestamp of 1.
        shadowOf(sensors).sendSensorEventToListeners(
            SensorEventBuilder.newBuilder().setSensor(sensor).setValues(values).setTimestamp(1L).build(),
        )
    }

    /** Taps 允许 on the rationale and denies the system request; returns the permissions asked for. */
    private fun allowThenDeny(scenario: ActivityScenario<MainActivity>): Array<String> {
        rule.tap("允许")
        var asked = emptyArray<String>()
        scenario.onActivity {
            val request = shadowOf(it).lastRequestedPermission
            asked = request.requestedPermissions
            // The result array holds a single denial, matching the one CAMERA permission that
            // deniedCamera checks with single().
            it.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, intArrayOf(PackageManager.PERMISSION_DENIED))
        }
        return asked
    }

    @Test fun flashlightTurnsTorchOnAfterCameraGrant() {
        val cm = app.getSystemService(CameraManager::class.java)
        val chars = ShadowCameraCharacteristics.newCameraCharacteristics()
        // Camera "0" reports a flash unit, and CAMERA is granted before launch, so the tool opens
        // without the rationale.
        shadowOf(chars).set(CameraCharacteristics.FLASH_INFO_AVAILABLE, true)
        shadowOf(cm).addCamera("0", chars)
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        launchApp()
        openTool("手电筒")
        rule.tap("开关手电")
        assertTrue(shadowOf(cm).getTorchMode("0"))
        rule.onNodeWithText("状态：常亮 90%").assertIsDisplayed()
        rule.tap("开关手电")
        assertFalse(shadowOf(cm).getTorchMode("0"))
        // The torch is switched on again so that leaving the screen, not the toggle, is what turns
        // it off.
        rule.tap("开关手电")
        rule.onNodeWithContentDescription("返回").performClick()
        rule.waitForIdle()
        assertFalse(shadowOf(cm).getTorchMode("0")) // leaving the screen switches it off
    }

    @Test fun deniedCameraShowsSettingsDialogAndCancelGoesBack() {
        val scenario = launchApp()
        openTool("手电筒")
        // Without a CAMERA grant, opening the tool shows the rationale text from resources.
        rule.onNodeWithText(app.getString(R.string.perm_camera_rationale_flashlight)).assertIsDisplayed()
        assertEquals(Manifest.permission.CAMERA, allowThenDeny(scenario).single())
        rule.onNodeWithText(app.getString(R.string.perm_camera_denied)).assertIsDisplayed()
        rule.onNodeWithText("前往设置").assertIsDisplayed()
        rule.tap("取消")
        // 取消 on the denied dialog is expected to leave the flashlight for a screen that shows
        // 光学与环境感知.
        rule.onNodeWithText("光学与环境感知").assertIsDisplayed()
    }

    @Test fun returningFromSettingsAsksAgainOrShowsTheGrantedTool() {
        val scenario = launchApp()
        openTool("手电筒")
        fun denyAndOpenSettings() {
            allowThenDeny(scenario)
            rule.tap("前往设置")
            // Dropping to STARTED pauses the activity as opening system settings would; moving
            // back to RESUMED stands for the user returning.
            scenario.moveToState(Lifecycle.State.STARTED)
        }
        denyAndOpenSettings()
        scenario.moveToState(Lifecycle.State.RESUMED)
        // Still denied on return, so the rationale is expected again.
        rule.onNodeWithText(app.getString(R.string.perm_camera_rationale_flashlight)).assertIsDisplayed()
        denyAndOpenSettings()
        // Granting while the activity is only started makes the return show the tool itself.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        scenario.moveToState(Lifecycle.State.RESUMED)
        rule.waitForIdle()
        rule.onNodeWithText("开关手电").assertIsDisplayed()
    }

    @Test fun noiseMeterShowsDecibelsFromMicrophone() {
        ShadowAudioRecord.setSource(object : ShadowAudioRecord.AudioRecordSource {
            override fun readInShortArray(data: ShortArray, offset: Int, size: Int, blocking: Boolean): Int {
                // Every sample is 1000, so the meter is expected to read 60.0 dB, which equals
                // 20·log10(1000).
                data.fill(1000, offset, offset + size)
                return size
            }
        })
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO)
        launchApp()
        openTool("噪声计")
        rule.waitForText("60.0 dB")
        // The source is static in ShadowAudioRecord, so it is cleared to keep it out of later
        // tests.
        ShadowAudioRecord.clearSource()
    }

    @Test fun patrolTimerCountsDownPausesAndResets() {
        launchApp()
        openTool("计时器")
        // With autoAdvance off, the clock moves only through advanceTimeBy, so the countdown can
        // be stepped exactly.
        rule.mainClock.autoAdvance = false
        rule.tap("1分钟")
        rule.tap("开始巡检")
        rule.mainClock.advanceTimeBy(1_100)
        // 1,100 ms into a one-minute timer leaves 59 whole seconds.
        rule.onNodeWithText("00:59").assertIsDisplayed()
        rule.tap("暂停巡检")
        rule.mainClock.advanceTimeBy(3_000)
        // Three seconds while paused leave the display unchanged.
        rule.onNodeWithText("00:59").assertIsDisplayed()
        rule.tap("开始巡检")
        rule.mainClock.advanceTimeBy(30_000)
        // After 30 more seconds about 29 s remain, and the closing-phase label is expected by
        // then.
        rule.onNodeWithText("收尾阶段：复核可疑点").assertIsDisplayed()
        rule.tap("重置计时")
        // One frame lets the reset recompose before the 01:00 check.
        rule.mainClock.advanceTimeByFrame()
        rule.onNodeWithText("01:00").assertIsDisplayed()
    }

    @Test fun quickMemoIsSavedAndShownAgain() {
        launchApp()
        openTool("速记")
        rule.onNode(hasSetTextAction()).performTextReplacement("插座后有异常小孔")
        rule.tap("保存备注")
        assertEquals("备注已保存到本机", ShadowToast.getTextOfLatestToast())
        rule.onNodeWithContentDescription("返回").performClick()
        // 返回 lands on the toolbox, so the tile is tapped directly without openTool.
        rule.tap("速记")
        rule.onNodeWithText("插座后有异常小孔").assertIsDisplayed()
        rule.onNodeWithText("上次保存：", substring = true).assertIsDisplayed()
    }

    @Test fun sensorToolsSayUnsupportedWithoutTheirSensor() {
        launchApp()
        // No sensor is added in this test. The texts are matched exactly, so the magnetometer
        // expects 设备不支持 while the other two expect 不支持.
        for ((tile, text) in listOf("磁场监测" to "设备不支持", "震动监测" to "不支持", "水平仪" to "不支持")) {
            openTool(tile)
            rule.onNodeWithText(text).assertIsDisplayed()
            rule.onNodeWithContentDescription("返回").performClick()
        }
    }

    @Test fun magneticFieldShowsSmoothedStrength() {
        shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_MAGNETIC_FIELD))
        launchApp()
        openTool("磁场监测")
        // (30, 0, 40) has magnitude √(900 + 1600) = 50, shown as 50.0 μT.
        sendEvent(Sensor.TYPE_MAGNETIC_FIELD, 30f, 0f, 40f)
        rule.waitForText("50.0 μT")
        sendEvent(Sensor.TYPE_MAGNETIC_FIELD, 60f, 0f, 80f)
        // (60, 0, 80) has magnitude 100, yet 61.0 is expected: the shown value moves only 11 of
        // the 50 μT between the readings.
        rule.waitForText("61.0 μT")
    }

    @Test fun vibrationShowsDeviationFromGravityAndPeak() {
        shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER))
        launchApp()
        openTool("震动监测")
        // Z at 1.5 g deviates 0.5 g from gravity, but 0.10 g is expected, a fifth of it.
        sendEvent(Sensor.TYPE_ACCELEROMETER, 0f, 0f, SensorManager.GRAVITY_EARTH * 1.5f)
        rule.waitForText("0.10 g")
        sendEvent(Sensor.TYPE_ACCELEROMETER, 0f, 0f, SensorManager.GRAVITY_EARTH)
        // Back at 1 g the deviation is 0, and 0.08 g is 0.10 less a fifth of 0.10; the peak stays
        // at the first 0.10.
        rule.waitForText("0.08 g")
        rule.onNodeWithText("峰值：0.10 g").assertIsDisplayed()
    }

    @Test fun levelShowsTiltAngles() {
        shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ROTATION_VECTOR))
        launchApp()
        openTool("水平仪")
        // A rotation vector's X is sin(θ/2) for a rotation θ about X, so sin 15° means 30°; the
        // screen is expected to show it as −30.0°.
        sendEvent(Sensor.TYPE_ROTATION_VECTOR, Math.sin(Math.toRadians(15.0)).toFloat(), 0f, 0f) // 30° about X
        rule.waitForText("X: -30.0°")
    }

    @Test fun lightMeterReportsCameraFailure() {
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        launchApp()
        // Unlike the flashlight test, no camera is added to the shadow CameraManager here, and the
        // light meter is expected to report 启动失败.
        openTool("光照计")
        rule.waitForText("启动失败")
        // The activity is closed before the CameraX provider is shut down; closeApp in tearDown
        // then finds nothing left to close.
        closeApp()
        shutdownCamera()
    }
}

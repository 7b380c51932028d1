/*
 * Walks the inspection flow through the UI on Robolectric. Tapping a checklist item opens its
 * detail screen, detection starts from there, and finishing records the result. Each test waits
 * for the camera-failure text before acting. Results are checked in the shared checklist state,
 * the inspection repository, stored preferences and on-screen text.
 */
package com.zaltabex.module_host

import android.Manifest
import android.hardware.Sensor
import android.hardware.SensorManager
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import com.sytarel.jko.data.HomeChecklistState
import com.sytarel.jko.data.InspectionRepository
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.SensorEventBuilder
import org.robolectric.shadows.ShadowSensor

/** Home checklist → tool detail → detection → verdict → record, as a user walks through it. */
@RunWith(RobolectricTestRunner::class)
class InspectionFlowTest {
    @get:Rule val rule = createEmptyComposeRule()

    // DetectionScreen's own labels, kept as the screen writes them.
    private val finish = "\u5b8c\u6210"
    private val noCamera = "\u65e0\u6cd5\u521d\u59cb\u5316\u6444\u50cf\u5934"
    private val noRiskVerdict = "\u5224\u5b9a\uff1a\u65e0\u98ce\u9669"
    private val markButton = "\u5b58\u5728\u53ef\u7591\u70b9\uff0c\u62cd\u6444\u6807\u8bb0"

    @After fun tearDown() {
        closeApp()
        shutdownCamera()
    }

    /**
     * Waiting for noCamera ensures the detection screen has settled before any tap.
     */
    private fun startDetectionOf(title: String) {
        rule.tap(title)
        rule.tap("开始排查")
        rule.waitForText(noCamera)
    }

    @Test fun criticalItemInspectionMarksItemAndAddsRecord() {
        val sm = app.getSystemService(SensorManager::class.java)
        // Gives detection a magnetic sensor. The event (30, 0, 40) has magnitude sqrt(900 + 1600)
        // = 50, which the test then waits for on screen.
        shadowOf(sm).addSensor(ShadowSensor.newInstance(Sensor.TYPE_MAGNETIC_FIELD))
        launchApp()
        startDetectionOf("烟感器")
        shadowOf(sm).sendSensorEventToListeners(
            SensorEventBuilder.newBuilder().setSensor(sm.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD)!!)
                .setValues(floatArrayOf(30f, 0f, 40f)).setTimestamp(1L).build(),
        )
        rule.waitForText(" 50 ", substring = true)

        rule.tap(finish)
        rule.onNodeWithText(noRiskVerdict, substring = true).assertIsDisplayed()
        rule.tap("完成")
        // The 烟感器 item is expected at index 1 of the critical list; one checked item of eight is
        // 12.5%, shown as 12%.
        assertTrue(HomeChecklistState.criticalItems[1].isChecked)
        assertEquals("烟感器", InspectionRepository.loadAll().single().areaTitle)
        rule.onNodeWithText("排查进度 12%").assertExists()
        // The report badge counts these; NavigationBarItem clears its icon's semantics, so it is read here.
        assertEquals(1, InspectionRepository.statistics().total)
    }

    @Test fun noteRecordItemAppendsQuickNote() {
        launchApp()
        startDetectionOf("花瓶")
        rule.tap(finish)
        rule.tap("完成")
        // The quick memo must start with its heading and end with the 花瓶 no-risk line.
        val memo = app.getSharedPreferences("jingshiwei_prefs", 0).getString("quick_memo_text", "")!!
        assertTrue(memo, memo.startsWith("排查速记") && memo.endsWith("花瓶：无风险"))
    }

    @Test fun manualMarkAsksForGalleryAccessAndReportsFailedSave() {
        launchApp()
        startDetectionOf("电视机")
        rule.tap(markButton)
        // The first mark attempt is cancelled at the access prompt. After image read access is
        // granted, the second attempt reaches the save step, which is expected to fail.
        rule.tap("\u53d6\u6d88")
        rule.onNodeWithText("\u5df2\u53d6\u6d88\u4fdd\u5b58").assertIsDisplayed()

        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES)
        rule.tap(markButton)
        rule.onNodeWithText("\u4fdd\u5b58\u5931\u8d25").assertIsDisplayed()
        rule.onNodeWithContentDescription("\u8fd4\u56de").performClick()
        rule.onNodeWithText(noRiskVerdict, substring = true).assertIsDisplayed()
        // After going back from the failed save, the no-risk verdict shows, but the first possible
        // item stays unchecked.
        assertFalse(HomeChecklistState.possibleItems[0].isChecked)
    }
}

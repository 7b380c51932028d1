package com.zaltabex.module_host

import android.app.Application
import android.os.Looper
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.compose.ui.test.junit4.ComposeTestRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.sytarel.jko.data.AppPreferences
import com.sytarel.jko.data.HomeChecklistState
import org.robolectric.Shadows.shadowOf

val app: Application get() = ApplicationProvider.getApplicationContext()

private var started: ActivityScenario<MainActivity>? = null

/** Closes the activity a test started, so its threads and handlers stop before the next test. */
fun closeApp() {
    started?.close()
    started = null
}

/** Starts the launcher activity; with consent the privacy dialog was accepted on an earlier run. */
fun launchApp(consent: Boolean = true): ActivityScenario<MainActivity> {
    AppPreferences.init(app)
    AppPreferences.privacyConsentAccepted = consent
    // The checklist lives in a process-wide object that outlives one test.
    for (list in listOf(HomeChecklistState.criticalItems, HomeChecklistState.possibleItems)) {
        for (i in list.indices) list[i] = list[i].copy(isChecked = false)
    }
    return ActivityScenario.launch(MainActivity::class.java).also { started = it }
}

fun ComposeTestRule.tap(text: String, substring: Boolean = false) {
    val node = onNodeWithText(text, substring = substring)
    runCatching { node.performScrollTo() } // only inside a scrolling page
    node.performClick()
    waitForIdle()
}

/** For text that arrives from another thread (CameraX, sensors, audio). */
fun ComposeTestRule.waitForText(text: String, substring: Boolean = false) =
    waitUntil(10_000) { onAllNodesWithText(text, substring = substring).fetchSemanticsNodes().isNotEmpty() }

/** CameraX keeps one provider per process: shut it down after a test that touched the camera. */
fun shutdownCamera() {
    val future = ProcessCameraProvider.getInstance(app)
    while (!future.isDone) shadowOf(Looper.getMainLooper()).idle()
    future.get().shutdownAsync()
    shadowOf(Looper.getMainLooper()).idle()
}

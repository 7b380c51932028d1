/*
 * End-to-end start-up tests on Robolectric. They cover the consent dialog on first run and how it
 * gates SDK start and open reports, and the absence of the dialog on later starts. They also cover
 * the configuration and privacy data the application stores, pay and register reports reaching
 * every reporter, and the profile privacy entry opening the policy web page. Side effects are
 * checked through ShadowLog messages under each reporter's tag.
 */
package com.zaltabex.module_host

import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import com.google.gson.JsonParser
import com.sytarel.jko.data.AppPreferences
import com.zaltabex.libbasecoreui.constants.AppConfigInfo
import com.zaltabex.libbasecoreui.constants.PrivacyConstantsUtils
import com.zaltabex.libbasecoreui.ui.PrivacyWebActivity
import com.zaltabex.moduledev.BuildConfig
import com.zaltabex.moduledev.MyApplication
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
class AppStartTest {
    @get:Rule val rule = createEmptyComposeRule()

    @After fun tearDown() = closeApp()

    /**
     * Log tags of the five store reporters, each expected to log the same messages.
     */
    private val reporters = listOf("Oppo", "Xiaomi", "Vivo", "Honor", "Huawei").map { it + "UploadUtils" }

    /**
     * Only an exact message match counts, not a substring.
     */
    private fun logged(tag: String, msg: String) = ShadowLog.getLogsForTag(tag).any { it.msg == msg }

    @Test fun firstRunAsksConsentThenOpensHomeAndStartsThirdPartySdks() {
        launchApp(consent = false)
        rule.onNodeWithText("同意并继续").assertIsDisplayed()
        // Before consent, neither the init message nor an open report may appear.
        assertFalse(logged("UserModuleInitUtils", "init"))
        assertFalse(logged("OppoUploadUtils", "open"))

        rule.onNodeWithText("同意并继续").performClick()
        rule.onNodeWithText("入住安全排查").assertIsDisplayed()
        rule.onNodeWithText("首页").assertIsDisplayed()
        assertTrue(AppPreferences.privacyConsentAccepted)
        assertTrue(logged("UserModuleInitUtils", "init"))
        // The tag is the assertion message, so a failure names the reporter that did not log.
        reporters.forEach { assertTrue(it, logged(it, "open")) }
    }

    @Test fun laterStartDoesNotAskAgain() {
        launchApp(consent = true)
        rule.onNodeWithText("入住安全排查").assertIsDisplayed()
        rule.onNodeWithText("同意并继续").assertDoesNotExist()
        assertTrue(logged("OppoUploadUtils", "open"))
    }

    @Test fun applicationFillsConfigAndStoresPrivacyData() {
        // Reads the stored privacy JSON, which must hold eight permission entries and an empty
        // policy list.
        val prefs = app.getSharedPreferences("mmkv", 0)
        val data = JsonParser.parseString(prefs.getString("WEB_PRIVACY_DATA", null)).asJsonObject
        assertEquals(8, data.getAsJsonArray("permissionDescription").size())
        assertEquals(0, data.getAsJsonArray("policyList").size())
        assertTrue(prefs.getBoolean("LOGIN_OUT", false))
        assertEquals(BuildConfig.PRIVACY_URL, AppConfigInfo.PRIVACY_URL)
        assertEquals("https://app-api.example/api/v1/", AppConfigInfo.BASE_RELEASE_URL)
        assertEquals(BuildConfig.MARKET_ID, PrivacyConstantsUtils.channelId)
    }

    @Test fun payAndRegisterReachEveryStoreReporter() {
        val application = app as MyApplication
        // Each reporter must log pay with the amount as given, 6.5, and a register message.
        application.onPay(6.5)
        application.onRegister()
        reporters.forEach {
            assertTrue(it, logged(it, "pay 6.5"))
            assertTrue(it, logged(it, "register"))
        }
    }

    @Test fun profilePrivacyEntryOpensPolicyPage() {
        launchApp()
        rule.tap("我的")
        rule.tap("隐私政策")
        val started = shadowOf(app).nextStartedActivity
        assertEquals(PrivacyWebActivity::class.java.name, started.component!!.className)
        val page = Robolectric.buildActivity(PrivacyWebActivity::class.java, started).setup().get()
        // The first child of the policy page's content view is taken as the WebView, whose last
        // loaded URL must equal the build's privacy URL.
        val web = page.window.decorView.findViewById<android.view.ViewGroup>(android.R.id.content).getChildAt(0)
        assertEquals(BuildConfig.PRIVACY_URL, shadowOf(web as android.webkit.WebView).lastLoadedUrl)
    }
}

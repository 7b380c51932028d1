/*
 * Drives the profile tab through Compose semantics. Each test starts MainActivity with launchApp,
 * taps 我的, then checks the entry screens or a setting that must persist. tearDown closes the
 * activity so the next test starts from a fresh launch.
 */
package com.zaltabex.module_host

import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performSemanticsAction
import com.sytarel.jko.data.AppPreferences
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ProfileTest {
    /**
     * An empty rule owns no activity; it finds the composition of the scenario that launchApp
     * starts.
     */
    @get:Rule val rule = createEmptyComposeRule()

    @After fun tearDown() = closeApp()

    @Test fun profileEntriesOpenTheirScreens() {
        launchApp()
        rule.tap("我的")
        val screens = listOf(
            "巡检记录" to listOf("暂无巡检记录"),
            "检测设置" to listOf("识别灵敏度：1.00×"),
            "安全知识" to listOf("入住先看这些位置", "关灯找反光", "发现可疑时", "提示：亮点随角度移动而不消失时更需警惕。"),
            "统计概览" to listOf("累计风险占比"),
        )
        for ((entry, texts) in screens) {
            rule.tap(entry)
            texts.forEach { rule.onNodeWithText(it).assertExists() }
            // 返回 and the check for 隐私政策 confirm the profile page is back before the next entry is
            // tapped by its exact text.
            rule.onNodeWithContentDescription("返回").performClick()
            rule.onNodeWithText("隐私政策").assertIsDisplayed()
        }
        rule.onNodeWithText("我们不会在未取得授权", substring = true).performScrollTo().assertIsDisplayed()
    }

    @Test fun sensitivitySetInSettingsSurvivesRecreation() {
        val scenario = launchApp()
        rule.tap("我的")
        rule.tap("检测设置")
        // SetProgress is a slider's semantics action; `it(2f)` invokes it with 2 as the new value,
        // which the next line expects to see as 需连续 2 次确认.
        rule.onNode(SemanticsMatcher.keyIsDefined(SemanticsActions.SetProgress)).performSemanticsAction(SemanticsActions.SetProgress) { it(2f) }
        rule.onNodeWithText("需连续 2 次确认", substring = true).assertIsDisplayed()
        // recreate destroys and rebuilds the activity, so 2.00× on screen and in AppPreferences
        // means the value was read back from storage.
        scenario.recreate()
        rule.onNodeWithText("识别灵敏度：2.00×").assertIsDisplayed()
        assertEquals(2f, AppPreferences.detectionSensitivity, 0.001f)
    }
}

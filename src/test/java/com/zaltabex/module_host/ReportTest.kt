/*
 * Stores inspection records in InspectionRepository before launchApp, so the 报告 tab and the
 * statistics screen read them when they first appear. Screen figures are then checked against
 * these records. The export is checked through the shared intent, and deletion and the blacklist
 * through the repositories themselves.
 */
package com.zaltabex.module_host

import android.content.Intent
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextReplacement
import com.sytarel.jko.data.BlacklistRepository
import com.sytarel.jko.data.InspectionRecord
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

/** Report center, timeline, blacklist and statistics over stored inspection records. */
@RunWith(RobolectricTestRunner::class)
class ReportTest {
    @get:Rule val rule = createEmptyComposeRule()

    @After fun tearDown() = closeApp()

    /** A risky record today, then a safe one eight days ago (so in no current week), stored newest first. */
    private fun storeTwoRecords() {
        InspectionRepository.init(app)
        // 8 × 24 × 3600 × 1000 = 691,200,000 ms; the trailing 1000L makes the product a Long
        // before it is subtracted from currentTimeMillis.
        val eightDaysAgo = System.currentTimeMillis() - 8 * 24 * 3600 * 1000L
        InspectionRepository.append(InspectionRecord(areaTitle = "插座", completedAt = eightDaysAgo, flaggedRisk = false, evidenceSavedToAlbum = false))
        // completedAt is omitted, so this record takes the constructor's default; the 今日 filter
        // below expects it to count as today.
        InspectionRepository.append(InspectionRecord(areaTitle = "烟感器", flaggedRisk = true, evidenceSavedToAlbum = true))
    }

    private fun exportedText(): String {
        rule.tap("导出当前筛选报告")
        // nextStartedActivity takes the oldest started intent off Robolectric's queue, so each
        // call reads the chooser from its own export tap.
        val chooser = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        // The chooser carries the actual send intent in EXTRA_INTENT; this typed
        // getParcelableExtra overload is the API 33 form.
        val send = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        return send.getStringExtra(Intent.EXTRA_TEXT)!!
    }

    @Test fun reportShowsCountsAndExportsTheFilteredRecords() {
        storeTwoRecords()
        launchApp()
        rule.tap("报告")
        // 今日巡检 is 1 because only the 烟感器 record is from today; 风险占比 is 50% because one record of
        // two is flagged.
        rule.onNode(hasText("今日巡检").and(hasText("1"))).assertExists()
        rule.onNode(hasText("风险占比").and(hasText("50%"))).assertExists()
        val all = exportedText()
        // Each exported line gives title, risk and evidence state, e.g. 烟感器 有风险 已取证 for the
        // flagged record saved to the album.
        assertTrue(all, all.contains("烟感器 有风险 已取证") && all.contains("插座 无风险 未取证"))
        // The 今日 filter then leaves the eight-day-old 插座 record out of the export, so the header
        // counts 1 of 1.
        rule.tap("今日")
        val today = exportedText()
        assertTrue(today, today.startsWith("巡检报告（今日）\n共 1 条，有风险 1 条") && !today.contains("插座"))
    }

    @Test fun historyDeletesOneRecordThenClearsAll() {
        storeTwoRecords()
        launchApp()
        rule.tap("报告")
        rule.tap("查看完整时间线记录")
        // The delete control is found by a content description of 删除 followed by the area title.
        rule.onNodeWithContentDescription("删除插座").performClick()
        rule.onNodeWithText("插座").assertDoesNotExist()
        // The repository is checked too, so the row's removal is backed by storage and not only by
        // the screen.
        assertEquals(listOf("烟感器"), InspectionRepository.loadAll().map { it.areaTitle })
        rule.tap("清空全部记录")
        rule.onNodeWithText("暂无巡检记录").assertIsDisplayed()
        assertTrue(InspectionRepository.loadAll().isEmpty())
    }

    @Test fun blacklistAddsEntriesNewestFirstWithPlaceholderNote() {
        launchApp()
        rule.tap("报告")
        rule.tap("新增 / 管理黑名单")
        for ((place, note) in listOf("海景民宿" to "插座有孔", "城东酒店" to "")) {
            // Each field is found by its label plus an editable action; performTextReplacement
            // replaces the content, so the second pass overwrites the first entry's values.
            rule.onNode(hasSetTextAction().and(hasText("地点名称"))).performTextReplacement(place)
            rule.onNode(hasSetTextAction().and(hasText("城市"))).performTextReplacement("厦门")
            rule.onNode(hasSetTextAction().and(hasText("备注"))).performTextReplacement(note)
            rule.tap("加入黑名单")
        }
        rule.onNodeWithText("城东酒店 · 厦门").assertIsDisplayed()
        // The second entry's empty note is expected to appear as 未填写.
        rule.onNodeWithText("未填写").assertIsDisplayed()
        // The later-added 城东酒店 is expected first in the repository's order.
        assertEquals(listOf("城东酒店", "海景民宿"), BlacklistRepository.loadAll().map { it.placeName })
    }

    @Test fun statisticsShowTotalsLastDateAndRiskRate() {
        storeTwoRecords()
        launchApp()
        rule.tap("我的")
        rule.tap("统计概览")
        // 2 records in total, and 1 of them has evidenceSavedToAlbum set.
        rule.onNode(hasText("累计排查次数").and(hasText("2"))).assertExists()
        rule.onNode(hasText("相册取证次数").and(hasText("1"))).assertExists()
        // With records stored, the 暂无 placeholder must not appear.
        rule.onNodeWithText("暂无").assertDoesNotExist()
        rule.onNodeWithText("50%（有风险条目 ÷ 总条目）").assertIsDisplayed()
        rule.onNodeWithContentDescription("返回").performClick()
        // After 返回, the statistics label must be gone from the semantics tree.
        assertFalse(rule.onAllNodesWithText("累计排查次数").fetchSemanticsNodes().isNotEmpty())
    }
}

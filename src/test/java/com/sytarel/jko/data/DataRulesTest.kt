/*
 * Robolectric tests of the data rules: checklist index bounds and progress, date-based analytics,
 * and the size caps and order of the inspection and blacklist repositories. setUp initialises both
 * repositories with the test application context. It also resets every checklist item to
 * unchecked, so each test starts from zero progress.
 */
package com.sytarel.jko.data

import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class DataRulesTest {
    private val day = 24 * 3600 * 1000L

    @Before fun setUp() {
        InspectionRepository.init(ApplicationProvider.getApplicationContext())
        BlacklistRepository.init(ApplicationProvider.getApplicationContext())
        for (list in listOf(HomeChecklistState.criticalItems, HomeChecklistState.possibleItems)) {
            for (i in list.indices) list[i] = list[i].copy(isChecked = false)
        }
    }

    /**
     * Timestamps are relative to now. risk also sets evidenceSavedToAlbum, so the two flags always
     * match in these fixtures.
     */
    private fun record(area: String, agoMs: Long = 0, risk: Boolean = false) =
        InspectionRecord(areaTitle = area, completedAt = System.currentTimeMillis() - agoMs, flaggedRisk = risk, evidenceSavedToAlbum = risk)

    @Test fun checklistIgnoresOutOfRangeIndicesAndCountsProgress() {
        HomeChecklistState.markPossibleChecked(-1)
        HomeChecklistState.markPossibleChecked(2)
        HomeChecklistState.markCriticalChecked(6)
        assertEquals(0f, HomeChecklistState.progressRatio(), 0f)
        HomeChecklistState.markPossibleChecked(1)
        HomeChecklistState.markCriticalChecked(5)
        // Indices -1, 2 and 6 changed nothing, while possible 1 and critical 5 counted, which fits
        // 2 + 6 = 8 items: 2 / 8 = 0.25.
        assertEquals(0.25f, HomeChecklistState.progressRatio(), 0f)
        HomeChecklistState.markAllChecked()
        assertEquals(1f, HomeChecklistState.progressRatio(), 0f)
    }

    @Test fun analyticsCountDaysWeeksAndRiskRate() {
        val records = listOf(record("a", risk = true), record("b", 3 * day), record("c", 8 * day), record("d", 8 * day))
        assertEquals(1, InspectionAnalytics.todayCount(records))
        // Dropping record b leaves today's record and two 8-day-old ones; only today's counts as
        // this week.
        assertEquals(1, InspectionAnalytics.thisWeekCount(records.take(1) + records.drop(2)))
        // The record from 3 days ago lands in slot 3 and today's in slot 6. The 8-day-old records
        // fall outside the seven slots but still count for riskRate: 1 risky of 4 = 0.25.
        assertEquals(listOf(0, 0, 0, 1, 0, 0, 1), InspectionAnalytics.dailyCountsLast7Days(records))
        assertEquals(0.25f, InspectionAnalytics.riskRate(records), 0f)
        assertEquals(0f, InspectionAnalytics.riskRate(emptyList()), 0f)
    }

    @Test fun inspectionRepositoryKeepsNewest500FirstAndReplacesAsGiven() {
        // 501 appends under a cap of 500 drop r0 and put the newest first.
        repeat(501) { InspectionRepository.append(record("r$it", risk = it == 500)) }
        val all = InspectionRepository.loadAll()
        assertEquals(500, all.size)
        assertEquals("r500", all.first().areaTitle)
        assertEquals("r1", all.last().areaTitle)
        val stats = InspectionRepository.statistics()
        assertEquals(1, stats.riskCount)
        assertEquals(all.first().completedAt, stats.lastDate)
        InspectionRepository.replaceAll(all + all)
        // replaceAll stores the given list as is, with neither the 500 cap nor deduplication.
        assertEquals(1000, InspectionRepository.loadAll().size)
        InspectionRepository.clearAll()
        assertEquals(null, InspectionRepository.statistics().lastDate)
    }

    @Test fun blacklistStoresPlaceholderForBlankNoteAndKeepsNewest200() {
        // A space-only note is stored as the placeholder, and 201 appends keep the newest 200.
        repeat(201) { BlacklistRepository.append("p$it", "city", if (it == 200) " " else "note") }
        val all = BlacklistRepository.loadAll()
        assertEquals(200, all.size)
        assertEquals("p200", all.first().placeName)
        assertEquals("未填写", all.first().note)
        assertEquals("p1", all.last().placeName)
    }
}

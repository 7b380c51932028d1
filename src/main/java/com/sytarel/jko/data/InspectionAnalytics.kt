/*
 * Works out counts and a risk share from a list of inspection records, judging days and weeks by
 * Calendar's default time zone and locale. The today and this-week counts share one Calendar,
 * whose time the helpers overwrite on each call. The seven-day series builds a new Calendar for
 * each record on each day.
 */
package com.sytarel.jko.data

import java.util.Calendar

/**
 * 从本地巡检记录派生统计。
 */
object InspectionAnalytics {

    fun todayCount(records: List<InspectionRecord>): Int {
        val cal = Calendar.getInstance()
        val now = cal.timeInMillis
        // now is taken once before counting, so every record is compared with the same reference
        // moment.
        return records.count { sameDay(cal, it.completedAt, now) }
    }

    fun thisWeekCount(records: List<InspectionRecord>): Int {
        val cal = Calendar.getInstance()
        val now = cal.timeInMillis
        return records.count { sameWeek(cal, it.completedAt, now) }
    }

    /** 最近 7 个自然日，每日巡检次数，**今日**在末尾 */
    fun dailyCountsLast7Days(records: List<InspectionRecord>): List<Int> {
        val today = Calendar.getInstance().apply {
            set(Calendar.HOUR_OF_DAY, 0)
            set(Calendar.MINUTE, 0)
            set(Calendar.SECOND, 0)
            set(Calendar.MILLISECOND, 0)
        }
        return (0 until 7).map { daysAgo ->
            val dayStart = (today.clone() as Calendar).apply {
                // Index 0 goes back six days and index 6 is today; for example, on a Friday, index
                // 0 is the previous Saturday.
                add(Calendar.DAY_OF_YEAR, -(6 - daysAgo))
            }
            val y = dayStart.get(Calendar.YEAR)
            val doy = dayStart.get(Calendar.DAY_OF_YEAR)
            records.count {
                val c = Calendar.getInstance().apply { timeInMillis = it.completedAt }
                // Comparing year and day-of-year, not a millisecond range, keeps a day counted
                // correctly when daylight saving changes its length.
                c.get(Calendar.YEAR) == y && c.get(Calendar.DAY_OF_YEAR) == doy
            }
        }
    }

    fun riskRate(records: List<InspectionRecord>): Float {
        if (records.isEmpty()) return 0f
        val flagged = records.count { it.flaggedRisk }
        // Returns the share of flagged records; for example, 3 flagged out of 12 gives 0.25.
        return flagged.toFloat() / records.size
    }

    private fun sameDay(cal: Calendar, recordMs: Long, refMs: Long): Boolean {
        cal.timeInMillis = recordMs
        val y1 = cal.get(Calendar.YEAR)
        val d1 = cal.get(Calendar.DAY_OF_YEAR)
        cal.timeInMillis = refMs
        return y1 == cal.get(Calendar.YEAR) && d1 == cal.get(Calendar.DAY_OF_YEAR)
    }

    private fun sameWeek(cal: Calendar, recordMs: Long, refMs: Long): Boolean {
        cal.timeInMillis = recordMs
        // Weeks follow the default locale's first day of week and WEEK_OF_YEAR numbering. The week's
        // own year is compared, so a week that spans New Year is one week.
        val w1 = cal.weekYear to cal.get(Calendar.WEEK_OF_YEAR)
        cal.timeInMillis = refMs
        return w1.first == cal.weekYear && w1.second == cal.get(Calendar.WEEK_OF_YEAR)
    }
}

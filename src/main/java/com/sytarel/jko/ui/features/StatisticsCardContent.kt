/*
 * Lays out inspection statistics as four labeled rows in a padded column: three counts are
 * converted with toString, and the most recent record time is formatted with the SimpleDateFormat
 * passed in by the caller.
 */
package com.sytarel.jko.ui.features

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.sytarel.jko.data.InspectionStatistics

import java.text.SimpleDateFormat
import java.util.Date

/**
 * Invoked with the ColumnScope of a content lambda; the receiver scope goes unused and rows sit in
 * their own padded Column.
 */
class StatisticsCardContent(
    private val stats: InspectionStatistics,
    private val df: SimpleDateFormat
) {
    @Composable
    operator fun invoke(columnScope: ColumnScope) {
        Column(
            modifier = Modifier.padding(16.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Counts become strings through toString, so no locale grouping is applied; for
            // example, 1234 shows as 1234.
            StatRow("累计排查次数", stats.total.toString())
            StatRow("标记有风险次数", stats.riskCount.toString())
            StatRow("相册取证次数", stats.withEvidenceCount.toString())
            // lastDate is read as epoch milliseconds through Date(Long); when it is null, the
            // elvis operator shows the placeholder label instead of formatting.
            StatRow("最近一条记录时间", stats.lastDate?.let { df.format(Date(it)) } ?: "暂无")
        }
    }
}

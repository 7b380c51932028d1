/*
 * Shows inspection statistics, filters the stored records by a chosen time range, and shares the
 * filtered set as plain text. Records are read once and remembered, the selected chip index picks
 * the filter on each recomposition, and the export button passes ranges[range] and the filtered
 * list to shareReport. That function formats the text and opens a share chooser. The two outlined
 * buttons only forward to caller-supplied callbacks.
 */
package com.sytarel.jko.ui.report

import android.content.Context
import android.content.Intent
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.FilterChip
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.sytarel.jko.data.InspectionAnalytics
import com.sytarel.jko.data.InspectionRecord
import com.sytarel.jko.data.InspectionRepository
import com.sytarel.jko.theme.PageTop
import com.sytarel.jko.theme.TitleInk
import com.sytarel.jko.ui.features.StatRow
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * An index into this list is both the filter selector in the when below and the range name written
 * into the report, so the order must match its branches: 0 all, 1 today, 2 this week.
 */
private val ranges = listOf("全部", "今日", "本周")

/** 报告中心：巡检统计、按时间范围筛选记录，并以纯文本分享导出筛选结果。 */
@Composable
fun ReportCenterScreen(onNavigateToHistory: () -> Unit, onNavigateToBlacklist: () -> Unit) {
    val context = LocalContext.current
    // Remembered, so records appended while this screen stays composed do not show until it leaves
    // composition and comes back.
    val records = remember { InspectionRepository.loadAll() }
    var range by remember { mutableIntStateOf(0) }
    val filtered = when (range) {
        // Each record is tested alone by passing a one-element list to the counting function; a
        // count of 1 means that record falls in today, or in this week in the next branch.
        1 -> records.filter { InspectionAnalytics.todayCount(listOf(it)) == 1 }
        2 -> records.filter { InspectionAnalytics.thisWeekCount(listOf(it)) == 1 }
        else -> records
    }
    Column(
        Modifier.fillMaxSize().background(PageTop).verticalScroll(rememberScrollState()).padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp),
    ) {
        Text("巡检报告", color = TitleInk, fontSize = 22.sp, fontWeight = FontWeight.Bold)
        Card(Modifier.fillMaxWidth()) {
            Column(Modifier.padding(16.dp)) {
                // The summary card always uses all records, so switching chips changes only the
                // result line and the export.
                StatRow("今日巡检", InspectionAnalytics.todayCount(records).toString())
                StatRow("本周巡检", InspectionAnalytics.thisWeekCount(records).toString())
                // riskRate is a fraction; multiplying by 100 and calling toInt truncates, e.g.
                // 0.256 shows as 25%.
                StatRow("风险占比", "${(InspectionAnalytics.riskRate(records) * 100).toInt()}%")
                Text("近 7 日（今日在右）", color = TitleInk, modifier = Modifier.padding(top = 8.dp))
                Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceBetween) {
                    // Seven counts, oldest day first, so today's count is the rightmost Text.
                    InspectionAnalytics.dailyCountsLast7Days(records).forEach { Text(it.toString(), color = TitleInk) }
                }
            }
        }
        Row(horizontalArrangement = Arrangement.spacedBy(8.dp), verticalAlignment = Alignment.CenterVertically) {
            ranges.forEachIndexed { i, label ->
                FilterChip(selected = range == i, onClick = { range = i }, label = { Text(label) })
            }
        }
        Text("筛选结果：${filtered.size} 条，其中有风险 ${filtered.count { it.flaggedRisk }} 条", color = TitleInk)
        Button(onClick = { shareReport(context, ranges[range], filtered) }, content = exportButtonLabel)
        OutlinedButton(onClick = onNavigateToHistory, content = timelineButtonLabel)
        OutlinedButton(onClick = onNavigateToBlacklist, content = blacklistButtonLabel)
    }
}

/**
 * Writes a header with the range label and totals, then one line per record: completion time in
 * the device locale, area, risk state and evidence state. An empty list yields only the header.
 */
private fun shareReport(context: Context, range: String, records: List<InspectionRecord>) {
    val df = SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault())
    val text = buildString {
        append("巡检报告（$range）\n共 ${records.size} 条，有风险 ${records.count { it.flaggedRisk }} 条\n")
        records.forEach {
            append("${df.format(Date(it.completedAt))} ${it.areaTitle} ")
            append(if (it.flaggedRisk) "有风险" else "无风险")
            append(if (it.evidenceSavedToAlbum) " 已取证\n" else " 未取证\n")
        }
    }
    val send = Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, text)
    context.startActivity(Intent.createChooser(send, "导出报告"))
}

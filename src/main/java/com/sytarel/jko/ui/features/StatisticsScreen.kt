/*
 * Shows two cards: totals and latest time from InspectionRepository.statistics() through
 * StatisticsCardContent, and a risk rate from InspectionAnalytics over the loaded records. Both
 * inputs are read once in remember, so figures stay fixed while the screen remains composed.
 */
package com.sytarel.jko.ui.features

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Card
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import com.sytarel.jko.data.InspectionAnalytics
import com.sytarel.jko.data.InspectionRepository
import com.sytarel.jko.ui.common.SubPageScaffold
import java.text.SimpleDateFormat
import java.util.Locale

/** 统计概览：累计次数、最近时间与风险占比。 */
@Composable
fun StatisticsScreen(onBack: () -> Unit) {
    val records = remember { InspectionRepository.loadAll() }
    val card = remember {
        StatisticsCardContent(InspectionRepository.statistics(), SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()))
    }
    SubPageScaffold("统计概览", { StatisticsScreenBackIcon(onBack) }) {
        // card is called with the Card's column scope as its argument.
        Card(Modifier.fillMaxWidth()) { card(this) }
        // The records are remembered, but riskRate itself is recomputed on every recomposition.
        Card(Modifier.fillMaxWidth()) { StatisticsRiskRateContent(InspectionAnalytics.riskRate(records)) }
    }
}

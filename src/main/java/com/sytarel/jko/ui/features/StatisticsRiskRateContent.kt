/*
 * Shows a padded column with a heading, a horizontal bar filled to the given risk share, and a
 * percent label under the bar. riskRate is read as a fraction of one. The bar clamps it to that
 * range, but the label does not.
 */
package com.sytarel.jko.ui.features

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.sytarel.jko.theme.PrimaryBlue
import com.sytarel.jko.theme.TitleInk

@Composable
internal fun StatisticsRiskRateContent(riskRate: Float) {
    Column(modifier = Modifier.padding(16.dp), horizontalAlignment = Alignment.Start) {
        Text("累计风险占比", fontWeight = FontWeight.SemiBold, color = TitleInk)
        Spacer(Modifier.height(10.dp))
        // The progress lambda clamps to 0–1, so a rate of 1.3 draws a full bar and a negative rate
        // draws an empty one.
        LinearProgressIndicator(
            progress = { riskRate.coerceIn(0f, 1f) },
            modifier = Modifier.fillMaxWidth().height(10.dp).clip(RoundedCornerShape(5.dp)),
            color = Color(0xFFE57373),
            trackColor = Color(0xFFE4EBFA),
        )
        // Multiplying by 100 and then calling toInt truncates toward zero, so 0.257 shows as 25%,
        // and an unclamped 1.3 shows as 130%.
        Text(
            "${(riskRate * 100).toInt()}%（有风险条目 ÷ 总条目）",
            modifier = Modifier.padding(top = 8.dp),
            fontSize = 13.sp,
            color = PrimaryBlue,
        )
    }
}

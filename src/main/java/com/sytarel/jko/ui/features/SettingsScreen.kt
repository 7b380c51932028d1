/*
 * Edits the detection sensitivity with a slider from 0.5 to 2.5, writing every change to both
 * local state and AppPreferences at once, so there is no separate save step. The text shows the
 * value and the number of consecutive confirmations PinholeAnalyzer.stableNeeded gives for it,
 * recomputed on each recomposition.
 */
package com.sytarel.jko.ui.features

import androidx.compose.material3.Slider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.text.font.FontWeight
import com.sytarel.jko.data.AppPreferences
import com.sytarel.jko.detection.PinholeAnalyzer
import com.sytarel.jko.theme.TitleInk
import com.sytarel.jko.ui.common.SubPageScaffold

/** 设置：识别灵敏度倍率。0.5 以下与 2.5 以上识别阈值已封顶，不再变化。 */
@Composable
fun SettingsScreen(onBack: () -> Unit) {
    // Read from preferences once on entry; later changes come only from the slider.
    var sensitivity by remember { mutableFloatStateOf(AppPreferences.detectionSensitivity) }
    SubPageScaffold("检测设置", { SettingsScreenBackIcon(onBack) }) {
        // Two decimals, e.g. 1.5 shows as "1.50×".
        Text("识别灵敏度：%.2f×".format(sensitivity), color = TitleInk, fontWeight = FontWeight.SemiBold)
        // Each drag step is written to preferences, not only the value where the drag ends.
        Slider(
            value = sensitivity,
            onValueChange = {
                sensitivity = it
                AppPreferences.detectionSensitivity = it
            },
            valueRange = 0.5f..2.5f,
        )
        Text("灵敏度越高，越暗、越小的反光点也会被提示；需连续 ${PinholeAnalyzer.stableNeeded(sensitivity)} 次确认。", color = TitleInk)
    }
}

/*
 * Draws one full-width row with a label on the left and a highlighted value pushed to the right
 * edge.
 */
package com.sytarel.jko.ui.features

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.sytarel.jko.theme.PrimaryBlue
import com.sytarel.jko.theme.TitleInk

/** 一行统计：左侧名称，右侧数值，读屏时一并朗读。 */
@Composable
fun StatRow(label: String, value: String) {
    // With fillMaxWidth, SpaceBetween puts all free width between label and value; the vertical
    // padding sits inside the merged accessibility node.
    Row(Modifier.fillMaxWidth().semantics(mergeDescendants = true) {}.padding(vertical = 6.dp), horizontalArrangement = Arrangement.SpaceBetween) {
        Text(label, color = TitleInk)
        Text(value, color = PrimaryBlue, fontWeight = FontWeight.SemiBold)
    }
}

/*
 * Row-scoped label for the SOS button. It reads strobe, so it recomposes when strobe changes and
 * swaps between the stop text and the start text.
 */
package com.sytarel.jko.ui.tools

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

/** SOS 按钮文案（RowScope 扩展）。 */
@Composable
internal fun RowScope.FlashlightSosLabel(strobe: MutableState<Boolean>) {
    Text(if (strobe.value) "停止 SOS" else "SOS 闪烁")
}

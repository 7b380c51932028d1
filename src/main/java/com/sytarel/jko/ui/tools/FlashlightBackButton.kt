/*
 * Material icon button for the flashlight screen that shows the back arrow and calls onBack when
 * tapped.
 */
package com.sytarel.jko.ui.tools

import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable

/** 手电筒返回按钮。 */
@Composable
internal fun FlashlightBackButton(onBack: () -> Unit) {
    IconButton(onClick = onBack) { BackArrowIcon() }
}

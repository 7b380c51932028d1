/*
 * Material icon button for the noise meter that shows the back arrow and calls onBack when tapped.
 */
package com.sytarel.jko.ui.tools

import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable

/** 噪音计返回按钮。 */
@Composable
internal fun NoiseMeterBackButton(onBack: () -> Unit) {
    IconButton(onClick = onBack) { BackArrowIcon() }
}

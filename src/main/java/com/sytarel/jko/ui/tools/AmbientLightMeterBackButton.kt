/*
 * Material icon button for the ambient light meter that shows the shared back arrow and calls
 * onBack when tapped.
 */
package com.sytarel.jko.ui.tools

import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable

/** 环境光返回按钮。 */
@Composable
internal fun AmbientLightMeterBackButton(onBack: () -> Unit) {
    IconButton(onClick = onBack) { BackArrowIcon() }
}

/*
 * Turns a back callback into a composable arrow icon button that fires onBack on tap.
 */
package com.sytarel.jko.ui.tools

import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable

internal class VibrationBackButton(
    private val onBack: () -> Unit,
) {
    @Composable
    operator fun invoke() {
        IconButton(onClick = onBack) {
            BackArrowIcon()
        }
    }
}

/*
 * Composable icon button showing BackArrowIcon that runs the supplied onBack callback when tapped.
 */
package com.sytarel.jko.ui.tools

import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable

internal class QuickMemoBackButton(
    private val onBack: () -> Unit,
) {
    @Composable
    operator fun invoke() {
        IconButton(onClick = onBack) {
            BackArrowIcon()
        }
    }
}

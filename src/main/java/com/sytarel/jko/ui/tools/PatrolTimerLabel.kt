/*
 * Holds a fixed label string and renders it as plain Text when invoked inside a row.
 */
package com.sytarel.jko.ui.tools

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

internal class PatrolTimerLabel(private val label: String) {
    @Composable
    operator fun invoke(rowScope: RowScope) {
        Text(label)
    }
}

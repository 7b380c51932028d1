package com.sytarel.jko.ui.home

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector

/**
 * A home shortcut: its title, subtitle, icon, icon tint and click action.
 */
internal data class Quad(
    val title: String,
    val subtitle: String,
    val icon: ImageVector,
    val tint: Color,
    val onClick: () -> Unit,
)

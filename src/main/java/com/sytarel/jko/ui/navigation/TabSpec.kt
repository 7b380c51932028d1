package com.sytarel.jko.ui.navigation

import androidx.compose.ui.graphics.vector.ImageVector

/** A navigation tab: its route, label and icon. */
internal data class TabSpec(
    val route: String,
    val label: String,
    val icon: ImageVector,
)

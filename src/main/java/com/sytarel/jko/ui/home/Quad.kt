package com.sytarel.jko.ui.home

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector

/**
 * Fields by type: two strings, an ImageVector, a Color, a callback.
 */
internal data class Quad(
    val a: String,
    val b: String,
    val c: ImageVector,
    val d: Color,
    val e: () -> Unit,
)

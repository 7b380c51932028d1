package com.sytarel.jko.ui.toolbox

import androidx.compose.ui.graphics.vector.ImageVector

/** 一个工具条目的规格 */
internal data class ToolSpec(
    val title: String,
    val subtitle: String,
    val hint: String,
    val icon: ImageVector,
    val onClick: () -> Unit,
)

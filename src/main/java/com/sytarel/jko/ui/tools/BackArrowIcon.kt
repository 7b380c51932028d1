/*
 * Shows a back arrow that mirrors in right-to-left layouts and has a text description for
 * accessibility.
 */
package com.sytarel.jko.ui.tools

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.outlined.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable

/** 工具页返回箭头，颜色沿用所在按钮的内容色。 */
@Composable
internal fun BackArrowIcon() {
    Icon(Icons.AutoMirrored.Outlined.ArrowBack, contentDescription = "返回")
}

/*
 * Builds one light color scheme from the shared constants and a few inline colors, and
 * JingshiTheme wraps content in MaterialTheme with that scheme and the custom Typography.
 */
package com.sytarel.jko.theme

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

/**
 * 主题：固定使用浅色配色。
 */
private val JingshiColorScheme = lightColorScheme(
    primary = PrimaryBlue,
    onPrimary = Color.White,
    primaryContainer = Color(0xFFD0E4FF),
    onPrimaryContainer = PrimaryBlueDark,
    secondary = Color(0xFF5A7EB8),
    onSecondary = Color.White,
    tertiary = Color(0xFF6B8FC9),
    background = PageTop,
    onBackground = TitleInk,
    surface = Color.White,
    onSurface = TitleInk,
    surfaceVariant = Color(0xFFE8F0FF),
    onSurfaceVariant = Color(0xFF4A5F7A),
    outline = CardBorder
)

@Composable
fun JingshiTheme(
    content: @Composable () -> Unit
) {
    // Roles not set in the scheme keep the lightColorScheme defaults, and nothing here reacts to
    // the system dark mode.
    MaterialTheme(
        colorScheme = JingshiColorScheme,
        typography = Typography,
        content = content
    )
}

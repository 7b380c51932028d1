/*
 * Fixed ARGB color constants; the light scheme in Theme.kt maps PrimaryBlue, PrimaryBlueDark,
 * TitleInk, PageTop and CardBorder into its roles.
 */
package com.sytarel.jko.theme

import androidx.compose.ui.graphics.Color

/** 页面背景 */
val PageTop = Color(0xFFEDF5FF)
/**
 * Alpha byte 0x00 makes this color fully transparent.
 */
val PageBottom = Color(0x00FAFCFF)

/** 头部渐变 */
val HeroTop = Color(0xFF5B8FD4)
val HeroMid = Color(0xFF3D7BC8)
val HeroBottom = Color(0xFF2E6AB8)

/** 主强调蓝 */
val PrimaryBlue = Color(0xFF428CFA)
val PrimaryBlueDark = Color(0xFF153A82)
val TitleInk = Color(0xFF214D82)

/** 紧急 / 可疑 分组背景 */
val SectionCriticalBg = Color(0xFFEDE8E8)
val SectionPossibleBg = Color(0xFFEBF4FF)

/** 卡片描边 */
val CardBorder = Color(0xFFB9D6FF)

/** 成功绿 */
val SuccessGreen = Color(0xFF33AE71)

/** 风险红 */
val RiskRed = Color(0xFFE05C5C)

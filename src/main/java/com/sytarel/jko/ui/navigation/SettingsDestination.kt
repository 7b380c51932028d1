/*
 * Shows the settings screen for a route and hooks its back action to the navigation controller
 * passed in.
 */
package com.sytarel.jko.ui.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

import com.sytarel.jko.ui.features.SettingsScreen

/**
 * 设置页面的入口定义
 */
class SettingsDestination(private val navController: NavHostController) {
 @Composable
 operator fun invoke(scope: AnimatedContentScope, entry: NavBackStackEntry) {
  // popBackStack returns false and changes nothing when no entry can be popped, and that result is
  // ignored here.
  SettingsScreen(onBack = { navController.popBackStack() })
 }
}

/*
 * Shows the statistics screen for a route and hooks its back action to the navigation controller
 * passed in.
 */
package com.sytarel.jko.ui.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

import com.sytarel.jko.ui.features.StatisticsScreen

/**
 * 统计概览页面的入口定义
 */
class StatisticsDestination(private val navController: NavHostController) {
 @Composable
 operator fun invoke(scope: AnimatedContentScope, entry: NavBackStackEntry) {
  // Scope and entry are not read, so the statistics screen gets no route arguments from this
  // destination.
  StatisticsScreen(onBack = { navController.popBackStack() })
 }
}

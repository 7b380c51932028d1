/*
 * Shows the quick memo tool for a route and hooks its back action to the navigation controller
 * passed in.
 */
package com.sytarel.jko.ui.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

import com.sytarel.jko.ui.tools.QuickMemoScreen

/**
 * 快速备忘录的入口定义
 */
class QuickMemoDestination(private val navController: NavHostController) {
    @Composable
    operator fun invoke(scope: AnimatedContentScope, entry: NavBackStackEntry) {
        // The scope and entry parameters go unused, so no arguments reach the memo screen from the
        // route.
        QuickMemoScreen(onBack = { navController.popBackStack() })
    }
}

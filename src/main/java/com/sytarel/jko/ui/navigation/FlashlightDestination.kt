/*
 * Shows the flashlight tool for a route and hooks its back action to the navigation controller
 * passed in.
 */
package com.sytarel.jko.ui.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

import com.sytarel.jko.ui.tools.FlashlightScreen

/**
 * 手电筒工具的入口定义
 */
class FlashlightDestination(private val navController: NavHostController) {
    @Composable
    operator fun invoke(scope: AnimatedContentScope, entry: NavBackStackEntry) {
        FlashlightScreen(onBack = { navController.popBackStack() })
    }
}

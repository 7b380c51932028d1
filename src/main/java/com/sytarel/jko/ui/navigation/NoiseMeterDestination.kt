/*
 * Shows the noise meter tool for a route and hooks its back action to the navigation controller
 * passed in.
 */
package com.sytarel.jko.ui.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

import com.sytarel.jko.ui.tools.NoiseMeterScreen

/**
 * 噪音检测器的入口定义
 */
class NoiseMeterDestination(private val navController: NavHostController) {
    @Composable
    operator fun invoke(scope: AnimatedContentScope, entry: NavBackStackEntry) {
        // popBackStack returns false and does nothing when there is no entry to pop, and the
        // result is ignored.
        NoiseMeterScreen(onBack = { navController.popBackStack() })
    }
}

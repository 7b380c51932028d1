/*
 * Shows the patrol timer tool for a route and hooks its back action to the navigation controller
 * passed in.
 */
package com.sytarel.jko.ui.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

import com.sytarel.jko.ui.tools.PatrolTimerScreen

/**
 * 巡逻计时器的入口定义
 */
class PatrolTimerDestination(private val navController: NavHostController) {
    @Composable
    operator fun invoke(scope: AnimatedContentScope, entry: NavBackStackEntry) {
        // Going back removes only this top entry; returning is left to whatever entry sits below
        // it on the stack.
        PatrolTimerScreen(onBack = { navController.popBackStack() })
    }
}

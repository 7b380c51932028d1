/*
 * Shows the report center and routes its two callbacks to the history and blacklist destinations
 * through the shared controller.
 */
package com.sytarel.jko.ui.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

import com.sytarel.jko.ui.report.ReportCenterScreen

internal class ReportCenterDestination(
    private val navController: NavHostController
) {
    @Composable
    operator fun invoke(scope: AnimatedContentScope, entry: NavBackStackEntry) {
        // Both callbacks push a new entry, so returning from either screen comes back here.
        ReportCenterScreen(
        onNavigateToHistory = {
            navController.navigate("inspection_history")
        },
        onNavigateToBlacklist = {
            navController.navigate("blacklist")
        },
    )
    }
}

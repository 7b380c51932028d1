/*
 * Resolves a checklist item from the route's "crit" and "idx" arguments and shows its detail
 * screen. Back pops this entry. Starting detection rebuilds a detection route from the same two
 * values.
 */
package com.sytarel.jko.ui.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

import com.sytarel.jko.data.HomeChecklistState
import com.sytarel.jko.ui.home.ToolDetailScreen

internal class ToolDetailDestination(
    private val navController: NavHostController
) {
    @Composable
    operator fun invoke(scope: AnimatedContentScope, entry: NavBackStackEntry) {
        // If arguments are null, the comparison is false, so the item is treated as non-critical.
        val isCritical = entry.arguments?.getInt("crit") == 1
        // idx must fall within the chosen list's range, because the index lookup below does no
        // bounds check.
        val idx = entry.arguments?.getInt("idx") ?: 0
        val checkItem = if (isCritical) HomeChecklistState.criticalItems[idx]
                        else HomeChecklistState.possibleItems[idx]
        ToolDetailScreen(
        item = checkItem,
        isCritical = isCritical,
        index = idx,
        onBack = { navController.popBackStack() },
        onStartDetection = { navController.navigate("detection/${if (isCritical) 1 else 0}/$idx") },
    )
    }
}

/*
 * Wraps the ambient light meter screen as a navigation destination; its back action pops the
 * current entry off the shared controller's back stack.
 */
package com.sytarel.jko.ui.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

import com.sytarel.jko.ui.tools.AmbientLightMeterScreen

internal class AmbientLightMeterDestination(
    private val navController: NavHostController
) {
    /**
     * Takes the transition scope and back stack entry but reads neither, since this screen needs
     * no route arguments.
     */
    @Composable
    operator fun invoke(scope: AnimatedContentScope, entry: NavBackStackEntry) {
        AmbientLightMeterScreen(
        onBack = {
            navController.popBackStack()
        },
    )
    }
}

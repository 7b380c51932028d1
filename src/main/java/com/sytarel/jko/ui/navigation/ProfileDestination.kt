/*
 * Shows the profile screen and turns each of its callbacks into an action. Four callbacks push
 * named routes onto the shared controller, so back returns to the profile. The privacy callback
 * leaves the navigation graph and starts a separate activity.
 */
package com.sytarel.jko.ui.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

import com.zaltabex.libbasecoreui.constants.PrivacyConstantsUtils
import com.zaltabex.libbasecoreui.ui.PrivacyWebActivity
import com.sytarel.jko.ui.profile.ProfileScreen

internal class ProfileDestination(
    private val navController: NavHostController
) {
    @Composable
    operator fun invoke(scope: AnimatedContentScope, entry: NavBackStackEntry) {
        // The context is read here during composition because the privacy click lambda runs later,
        // outside composition, where a composition local cannot be read.
        val context = LocalContext.current
        // Each navigate call adds a new entry on top of this one instead of replacing it.
        ProfileScreen(
        onNavigateToHistory = {
            navController.navigate("inspection_history")
        },
        onNavigateToSettings = {
            navController.navigate("settings")
        },
        onNavigateToKnowledge = {
            navController.navigate("safety_knowledge")
        },
        onNavigateToStatistics = {
            navController.navigate("statistics")
        },
        onNavigateToPrivacy = {
            PrivacyWebActivity.start(context, PrivacyConstantsUtils.ProtocolType.PRIVACY)
        },
    )
    }
}

package com.sytarel.jko.ui.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

import com.sytarel.jko.ui.toolbox.ToolboxScreen

/**
 * 工具箱页面的入口定义。
 * 承载 8 个工具的入口。
 */
class ToolboxDestination(private val navController: NavHostController) {
    /**
     * Navigates forward only; tool screens return here by popping their own entry.
     */
    @Composable
    operator fun invoke(scope: AnimatedContentScope, entry: NavBackStackEntry) {
        // Each tool pushes a new entry by route string; these must match the routes registered in
        // the graph, or navigate throws IllegalArgumentException.
        ToolboxScreen(
            onToolFlashlight = { navController.navigate("tool_flashlight") },
            onToolNoiseMeter = { navController.navigate("tool_noise") },
            onToolPatrolTimer = { navController.navigate("tool_timer") },
            onToolQuickMemo = { navController.navigate("tool_memo") },
            onToolMagnetic = { navController.navigate("tool_magnetic") },
            onToolVibration = { navController.navigate("tool_vibration") },
            onToolLevel = { navController.navigate("tool_level") },
            onToolLight = { navController.navigate("tool_light") }
        )
    }
}

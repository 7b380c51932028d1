/*
 * Shows the toolbox screen and maps each of its eight tool callbacks to navigation toward a fixed
 * route string.
 */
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
    @Composable
    operator fun invoke(scope: AnimatedContentScope, entry: NavBackStackEntry) {
        // Each route string must match a destination registered in the navigation graph, or
        // navigate throws; because no navigation options are passed, every tap pushes a new back
        // stack entry, even for a tool already open.
        ToolboxScreen(
            onFlashlight = { navController.navigate("tool_flashlight") },
            onNoise = { navController.navigate("tool_noise") },
            onTimer = { navController.navigate("tool_timer") },
            onMemo = { navController.navigate("tool_memo") },
            onMagnetic = { navController.navigate("tool_magnetic") },
            onVibration = { navController.navigate("tool_vibration") },
            onLevel = { navController.navigate("tool_level") },
            onLight = { navController.navigate("tool_light") }
        )
    }
}

/*
 * Builds the app's navigation shell: a Compose Scaffold and a NavHost that maps each route string
 * to its screen. The bottom bar appears only while the current back-stack route is one of the four
 * tab routes. The NavHostController is created here and passed to every destination, so screens
 * navigate with route strings that must match the ones registered below. The report badge count is
 * read from InspectionRepository whenever this composable runs. The detection route turns its two
 * integer arguments into a checklist item from HomeChecklistState.
 */
package com.sytarel.jko.ui.navigation

import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Assignment
import androidx.compose.material.icons.filled.Build
import androidx.compose.material.icons.filled.Home
import androidx.compose.material.icons.filled.Person
import androidx.compose.material3.Badge
import androidx.compose.material3.BadgedBox
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.NavigationBar
import androidx.compose.material3.NavigationBarItem
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.navigation.NavType
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.currentBackStackEntryAsState
import androidx.navigation.compose.rememberNavController
import androidx.navigation.navArgument
import com.sytarel.jko.data.AppPreferences
import com.sytarel.jko.data.HomeChecklistState
import com.sytarel.jko.data.InspectionRepository
import com.sytarel.jko.ui.detection.DetectionScreen
import com.sytarel.jko.ui.features.InspectionHistoryScreen
import com.sytarel.jko.ui.features.SafetyKnowledgeScreen
import com.sytarel.jko.ui.home.HomeScreen

/**
 * Decides when the bottom bar shows. It must hold the same routes as tabs, or a tab could open
 * without the bar, or the bar could appear on a detail page.
 */
private val TabRoutes = setOf("home", "toolbox", "report", "profile")

/**
 * The list order is the left-to-right order of the bar items, and each route must also be
 * registered as a composable in the NavHost.
 */
internal val tabs = listOf(
    TabSpec("home", "首页", Icons.Default.Home),
    TabSpec("toolbox", "工具箱", Icons.Default.Build),
    TabSpec("report", "报告", Icons.Default.Assignment),
    TabSpec("profile", "我的", Icons.Default.Person),
)

/**
 * 底部导航入口。导航栏只在四个主 Tab 页展示，其余页面作为独立详情页使用。
 */
@Composable
fun JingshiApp() {
    val navController = rememberNavController()
    // Observed as state, so each navigation recomposes this function and updates both the selected
    // tab and whether the bar is visible.
    val backStack by navController.currentBackStackEntryAsState()
    val currentRoute = backStack?.destination?.route
    // Before any destination is on the stack the route is null, which is not in the set, so the
    // bar stays hidden.
    val showBottomBar = currentRoute in TabRoutes
    val reportBadgeCount = InspectionRepository.statistics().total

    Scaffold(
        bottomBar = {
            if (showBottomBar) {
                NavigationBar(
                    containerColor = MaterialTheme.colorScheme.surfaceContainerLow.copy(alpha = 0.96f),
                    tonalElevation = 3.dp,
                ) {
                    tabs.forEach { tab ->
                        NavigationBarItem(
                            selected = currentRoute == tab.route,
                            onClick = {
                                navController.navigate(tab.route) {
                                    // 避免重复栈堆叠，切换 Tab 时恢复对应页面状态。
                                    popUpTo(navController.graph.startDestinationId) { saveState = true }
                                    // Keeps a tap on the active tab from pushing a second copy of
                                    // the same destination.
                                    launchSingleTop = true
                                    // Together with saveState above, returning to a tab restores
                                    // the back stack and state it had when the user left it.
                                    restoreState = true
                                }
                            },
                            icon = {
                                // 报告 Tab 在有记录时显示角标，超过 99 显示 "99+"。
                                if (tab.route == "report" && reportBadgeCount > 0) {
                                    // For example, a total of 42 shows "42", 150 shows "99+", and
                                    // 0 takes the plain icon in the else branch.
                                    BadgedBox(
                                        badge = {
                                            Badge {
                                                Text(
                                                    text = if (reportBadgeCount > 99) "99+" else reportBadgeCount.toString(),
                                                    style = MaterialTheme.typography.labelSmall,
                                                )
                                            }
                                        },
                                    ) {
                                        Icon(imageVector = tab.icon, contentDescription = tab.label)
                                    }
                                } else {
                                    Icon(imageVector = tab.icon, contentDescription = tab.label)
                                }
                            },
                            label = { Text(text = tab.label) },
                        )
                    }
                }
            }
        },
    ) { padding ->
        NavHost(navController, startDestination = "home", modifier = Modifier.padding(padding)) {
            composable("home") { HomeScreen(navController) }
            // Each destination factory takes the controller, and its result is called at once with
            // this scope and the back-stack entry it.
            composable("toolbox") { ToolboxDestination(navController)(this, it) }
            composable("report") { ReportCenterDestination(navController)(this, it) }
            composable("profile") { ProfileDestination(navController)(this, it) }
            // Both path segments are declared as IntType, so a route like "tool_detail/1/3"
            // reaches the destination as two integers.
            composable(
                route = "tool_detail/{crit}/{idx}",
                arguments = listOf(
                    navArgument("crit") { type = NavType.IntType },
                    navArgument("idx") { type = NavType.IntType },
                ),
            ) { ToolDetailDestination(navController)(this, it) }
            composable(
                route = "detection/{crit}/{idx}",
                arguments = listOf(
                    navArgument("crit") { type = NavType.IntType },
                    navArgument("idx") { type = NavType.IntType },
                ),
            ) { entry ->
                val isCritical = entry.arguments?.getInt("crit") == 1
                // With no argument bundle, idx falls back to 0 and isCritical is false, so the
                // first possible item is chosen.
                val idx = entry.arguments?.getInt("idx") ?: 0
                // Any crit other than 1 selects possibleItems. For example, "detection/1/3" gives
                // criticalItems[3], and "detection/0/3" gives possibleItems[3].
                val item = if (isCritical) HomeChecklistState.criticalItems[idx] else HomeChecklistState.possibleItems[idx]
                // Sensitivity is read from AppPreferences during composition, and the callback
                // pops this route so the user returns to the page that opened detection.
                DetectionScreen(item, AppPreferences.detectionSensitivity) { navController.popBackStack() }
            }
            composable("inspection_history") { InspectionHistoryScreen(navController) }
            composable("safety_knowledge") { SafetyKnowledgeScreen(navController) }
            composable("statistics") { StatisticsDestination(navController)(this, it) }
            composable("settings") { SettingsDestination(navController)(this, it) }
            composable("blacklist") { BlacklistDestination(navController)(this, it) }
            // 工具页
            composable("tool_flashlight") { FlashlightDestination(navController)(this, it) }
            // Tool routes are flat strings without arguments, so callers must navigate with
            // exactly these names.
            composable("tool_noise") { NoiseMeterDestination(navController)(this, it) }
            composable("tool_timer") { PatrolTimerDestination(navController)(this, it) }
            composable("tool_memo") { QuickMemoDestination(navController)(this, it) }
            composable("tool_magnetic") { MagneticFieldDestination(navController)(this, it) }
            composable("tool_vibration") { VibrationDestination(navController)(this, it) }
            composable("tool_level") { LevelToolDestination(navController)(this, it) }
            composable("tool_light") { AmbientLightMeterDestination(navController)(this, it) }
        }
    }
}

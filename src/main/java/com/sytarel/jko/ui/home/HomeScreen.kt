/*
 * Builds the home page: a gradient header with checklist progress from HomeChecklistState and a
 * mark-all button, a row of four shortcuts that each push a fixed route, then two checklist
 * sections. Tapping a checklist row navigates to tool_detail with 1 for the critical list or 0 for
 * the possible list, followed by the row's index within that list. The screen keeps no checklist
 * state of its own; progress, items and checked flags are all read from HomeChecklistState during
 * composition.
 */
package com.sytarel.jko.ui.home

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.BarChart
import androidx.compose.material.icons.filled.Block
import androidx.compose.material.icons.filled.CheckCircle
import androidx.compose.material.icons.filled.History
import androidx.compose.material.icons.automirrored.filled.MenuBook
import androidx.compose.material.icons.filled.RadioButtonUnchecked
import androidx.compose.material3.Icon
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavHostController
import com.sytarel.jko.data.CheckItem
import com.sytarel.jko.data.HomeChecklistState
import com.sytarel.jko.theme.CardBorder
import com.sytarel.jko.theme.HeroBottom
import com.sytarel.jko.theme.HeroMid
import com.sytarel.jko.theme.HeroTop
import com.sytarel.jko.theme.PageTop
import com.sytarel.jko.theme.PrimaryBlue
import com.sytarel.jko.theme.RiskRed
import com.sytarel.jko.theme.SectionCriticalBg
import com.sytarel.jko.theme.SectionPossibleBg
import com.sytarel.jko.theme.SuccessGreen
import com.sytarel.jko.theme.TitleInk

/** 首页：排查进度、快捷入口和两组排查清单，点击条目进入 tool_detail/{crit}/{idx}。 */
@Composable
fun HomeScreen(navController: NavHostController) {
    // Not remembered, so the list and its lambdas are rebuilt on each recomposition; each lambda
    // pushes a route, so back returns to this screen.
    val quads = listOf(
        Quad("安全知识", "排查要点", Icons.AutoMirrored.Filled.MenuBook, PrimaryBlue) { navController.navigate("safety_knowledge") },
        Quad("巡检记录", "时间线", Icons.Default.History, SuccessGreen) { navController.navigate("inspection_history") },
        Quad("黑名单", "避雷住所", Icons.Default.Block, RiskRed) { navController.navigate("blacklist") },
        Quad("统计", "风险占比", Icons.Default.BarChart, HeroMid) { navController.navigate("statistics") },
    )
    // Read once per composition and shared by the percentage text and the bar so they agree.
    val ratio = HomeChecklistState.progressRatio()
    Column(Modifier.fillMaxSize().background(PageTop).verticalScroll(rememberScrollState())) {
        Column(
            Modifier
                .fillMaxWidth()
                .background(Brush.verticalGradient(listOf(HeroTop, HeroMid, HeroBottom)))
                .padding(20.dp),
        ) {
            Text("入住安全排查", color = Color.White, fontSize = 22.sp, fontWeight = FontWeight.Bold)
            // Scaled and truncated by toInt, e.g. a ratio of 0.666 shows as 66%.
            Text("排查进度 ${(ratio * 100).toInt()}%", color = Color.White, modifier = Modifier.padding(top = 8.dp))
            // The lambda form of progress lets the indicator read the value when it draws.
            LinearProgressIndicator(
                progress = { ratio },
                modifier = Modifier.fillMaxWidth().padding(top = 8.dp),
                color = Color.White,
                trackColor = Color.White.copy(alpha = 0.3f),
            )
            // Acts on both checklists at once through HomeChecklistState.
            TextButton(onClick = { HomeChecklistState.markAllChecked() }) {
                Text("全部标记为已排查", color = Color.White)
            }
        }
        // SpaceEvenly gives equal gaps between the four entries and at both edges.
        Row(Modifier.fillMaxWidth().padding(vertical = 12.dp), horizontalArrangement = Arrangement.SpaceEvenly) {
            quads.forEach { q ->
                Column(Modifier.clickable(onClick = q.onClick).padding(8.dp), horizontalAlignment = Alignment.CenterHorizontally) {
                    // The icon has no description; the title and subtitle texts are what
                    // accessibility reads for the entry.
                    Icon(q.icon, contentDescription = null, tint = q.tint, modifier = Modifier.size(30.dp))
                    Text(q.title, color = TitleInk, fontSize = 13.sp, fontWeight = FontWeight.SemiBold)
                    Text(q.subtitle, color = Color(0xFF6B7FA5), fontSize = 11.sp)
                }
            }
        }
        // 1 marks the critical list, and the argument is the row index inside it, e.g. the third
        // critical row opens tool_detail/1/2.
        ChecklistSection("重点排查", SectionCriticalBg, HomeChecklistState.criticalItems) {
            navController.navigate("tool_detail/1/$it")
        }
        // 0 marks the possible list; indices restart at 0 in each section, so only this flag tells
        // the two apart.
        ChecklistSection("可能藏匿", SectionPossibleBg, HomeChecklistState.possibleItems) {
            navController.navigate("tool_detail/0/$it")
        }
    }
}

/**
 * Draws one titled, rounded block of rows and reports only the tapped row's position, leaving the
 * caller to build the route.
 */
@Composable
private fun ChecklistSection(title: String, background: Color, items: List<CheckItem>, onOpen: (Int) -> Unit) {
    // The first padding comes before background and acts as a margin around the coloured box; the
    // final 12dp is inner padding inside it.
    Column(
        Modifier
            .padding(horizontal = 16.dp, vertical = 6.dp)
            .fillMaxWidth()
            .background(background, RoundedCornerShape(14.dp))
            .padding(12.dp),
    ) {
        Text(title, color = TitleInk, fontSize = 17.sp, fontWeight = FontWeight.Bold)
        // index is the position in items, so the order here must match the list the detail screen
        // marks by that index.
        items.forEachIndexed { index, item ->
            Row(
                Modifier.fillMaxWidth().clickable { onOpen(index) }.padding(vertical = 10.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // The checked flag drives icon, spoken description and tint together.
                Icon(
                    if (item.isChecked) Icons.Default.CheckCircle else Icons.Default.RadioButtonUnchecked,
                    contentDescription = if (item.isChecked) "已排查" else "未排查",
                    tint = if (item.isChecked) SuccessGreen else CardBorder,
                )
                Text(item.title, color = TitleInk, modifier = Modifier.padding(start = 10.dp).weight(1f))
                // label() is the ToolType mapping declared next to ToolDetailScreen.
                Text(item.toolType.label(), color = Color(0xFF6B7FA5), fontSize = 12.sp)
            }
        }
    }
}

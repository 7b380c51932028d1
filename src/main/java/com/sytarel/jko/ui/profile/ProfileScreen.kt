/*
 * Builds the profile tab as a scrollable column: a title, one card of labelled rows, and a second
 * card holding privacyNotice. Each row's click calls the matching callback the caller passed in,
 * so this screen keeps no navigation state; the caller decides where each label leads.
 */
package com.sytarel.jko.ui.profile

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ChevronRight
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.sytarel.jko.theme.PageTop
import com.sytarel.jko.theme.SectionPossibleBg
import com.sytarel.jko.theme.TitleInk

/** “我的”页：功能入口列表与隐私说明。 */
@Composable
fun ProfileScreen(
    onNavigateToHistory: () -> Unit,
    onNavigateToSettings: () -> Unit,
    onNavigateToKnowledge: () -> Unit,
    onNavigateToStatistics: () -> Unit,
    onNavigateToPrivacy: () -> Unit,
) {
    // List order is display order, so reordering these pairs moves the rows on screen; a new entry
    // needs only a new pair and parameter.
    val entries = listOf(
        "巡检记录" to onNavigateToHistory,
        "检测设置" to onNavigateToSettings,
        "安全知识" to onNavigateToKnowledge,
        "统计概览" to onNavigateToStatistics,
        "隐私政策" to onNavigateToPrivacy,
    )
    // verticalScroll comes before padding, so the 16dp inset scrolls with the content instead of
    // staying fixed around the viewport.
    Column(
        Modifier.fillMaxSize().background(PageTop).verticalScroll(rememberScrollState()).padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp),
    ) {
        Text("我的", color = TitleInk, fontSize = 22.sp, fontWeight = FontWeight.Bold)
        Card(Modifier.fillMaxWidth()) {
            // clickable sits before padding, so the whole padded row is the touch target, not just
            // the text.
            entries.forEach { (label, onClick) ->
                Row(
                    Modifier.fillMaxWidth().clickable(onClick = onClick).padding(16.dp),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    Text(label, color = TitleInk, modifier = Modifier.weight(1f))
                    // With a null description, accessibility services read only the row's label.
                    Icon(Icons.Default.ChevronRight, contentDescription = null, tint = TitleInk)
                }
            }
        }
        Card(Modifier.fillMaxWidth(), colors = CardDefaults.cardColors(containerColor = SectionPossibleBg)) {
            privacyNotice()
        }
    }
}

/*
 * Lays out secondary pages as a Material3 Scaffold: a top bar with the title and a caller-supplied
 * navigation icon, over a vertically scrolling column with 16dp padding and 12dp gaps between
 * children. Content is passed in ColumnScope, so callers can use column-only modifiers such as
 * weight.
 */
package com.sytarel.jko.ui.common

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.sytarel.jko.theme.PageTop
import com.sytarel.jko.theme.SectionPossibleBg
import com.sytarel.jko.theme.TitleInk

/** 二级页面骨架：顶栏（标题 + 返回按钮）和可滚动的内容列。 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun SubPageScaffold(
    title: String,
    navigationIcon: @Composable () -> Unit,
    content: @Composable ColumnScope.() -> Unit,
) {
    // Modifier order matters: Scaffold's inner padding comes first so the body starts below the
    // top bar, the background then fills that area, and the 16dp padding is placed after
    // verticalScroll so it scrolls with the content instead of staying fixed as a frame.
    Scaffold(
        topBar = {
            TopAppBar(
                title = { Text(title, color = TitleInk) },
                navigationIcon = navigationIcon,
                colors = TopAppBarDefaults.topAppBarColors(containerColor = SectionPossibleBg),
            )
        },
    ) { padding ->
        Column(
            modifier = Modifier
                .padding(padding)
                .fillMaxSize()
                .background(PageTop)
                .verticalScroll(rememberScrollState())
                .padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp),
            content = content,
        )
    }
}

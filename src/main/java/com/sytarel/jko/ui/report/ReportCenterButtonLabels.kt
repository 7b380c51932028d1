/*
 * Defines three button labels as composable lambdas with a RowScope receiver, so each can only be
 * invoked where a RowScope is in scope. Each draws fixed Chinese text, and the export label also
 * draws an icon.
 */
package com.sytarel.jko.ui.report

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.BarChart
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.sytarel.jko.theme.PrimaryBlue

/**
 * The icon's content description is null, so accessibility services announce only the text. The
 * 8dp Spacer keeps the 18dp icon apart from the text.
 */
internal val exportButtonLabel: @Composable RowScope.() -> Unit = {
    Icon(
        Icons.Default.BarChart,
        null,
        Modifier.size(18.dp)
    )
    Spacer(Modifier.width(8.dp))
    Text("导出当前筛选报告")
}

/**
 * Only this label sets its own colour, PrimaryBlue.
 */
internal val timelineButtonLabel: @Composable RowScope.() -> Unit =
    {
        Text("查看完整时间线记录", color = PrimaryBlue)
    }

internal val blacklistButtonLabel: @Composable RowScope.() -> Unit =
    {
        Text("新增 / 管理黑名单")
    }

/*
 * Builds the toolbox page as a Compose UI. Eight caller-supplied callbacks are wrapped into
 * ToolSpec entries and grouped into three lists. Each list is shown under a section heading as a
 * two-column grid of tiles. ToolboxScreen owns the scrolling column and the order of sections.
 * PageSectionTitle draws each heading, ToolGrid splits a list into rows of two, and
 * EnhancedToolTile renders one entry and hands its onClick to PressScaleSurface. The only state
 * kept here is the scroll position.
 */
package com.sytarel.jko.ui.toolbox

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Bolt
import androidx.compose.material.icons.filled.GraphicEq
import androidx.compose.material.icons.filled.LightMode
import androidx.compose.material.icons.filled.Notes
import androidx.compose.material.icons.filled.Sensors
import androidx.compose.material.icons.filled.Straighten
import androidx.compose.material.icons.filled.Timer
import androidx.compose.material.icons.filled.Vibration
import androidx.compose.material.icons.outlined.Explore
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.sytarel.jko.theme.CardBorder
import com.sytarel.jko.theme.PageTop
import com.sytarel.jko.theme.PrimaryBlue
import com.sytarel.jko.theme.TitleInk
import com.sytarel.jko.ui.common.PressScaleSurface

/**
 * Each of the eight callbacks becomes the onClick of exactly one tile, so the caller decides what
 * choosing that tool does.
 */
@Composable
fun ToolboxScreen(
    onFlashlight: () -> Unit,
    onNoise: () -> Unit,
    onTimer: () -> Unit,
    onMemo: () -> Unit,
    onMagnetic: () -> Unit,
    onVibration: () -> Unit,
    onLevel: () -> Unit,
    onLight: () -> Unit,
) {
    // The three lists are rebuilt every time this function recomposes. Their order here is the
    // order the tiles appear, filling each row left to right, so with three entries the third tile
    // sits alone on a second row.
    val opticsTools = listOf(
        ToolSpec("手电筒", "补光扫缝", "黑暗环境中照亮孔洞边缘", Icons.Default.Bolt, onFlashlight),
        ToolSpec("光照计", "环境亮度", "辅助判断是否适合目测反光", Icons.Default.LightMode, onLight),
        ToolSpec("噪声计", "环境声压", "排查风机或隐蔽供电噪声", Icons.Default.GraphicEq, onNoise),
    )
    val fieldTools = listOf(
        ToolSpec("磁场监测", "磁异常提醒", "可疑供电线与扬声器磁铁干扰", Icons.Outlined.Explore, onMagnetic),
        ToolSpec("震动监测", "台面微振", "排查隐藏在空心墙体内的松动器件", Icons.Default.Vibration, onVibration),
        ToolSpec("水平仪", "参照平面", "挂画、置物架水平偏差排查", Icons.Default.Straighten, onLevel),
    )
    val recordTools = listOf(
        ToolSpec("计时器", "分段巡检", "按固定节奏巡查不漏区域", Icons.Default.Timer, onTimer),
        ToolSpec("速记", "疑点摘录", "临时记录可疑点位描述", Icons.Default.Notes, onMemo),
    )

    // Modifier order matters here. Background comes before verticalScroll, so the gradient fills
    // the visible screen and stays put while content scrolls. Bottom padding comes after
    // verticalScroll, so it adds 24dp at the end of the scrollable content rather than shrinking
    // the viewport.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(
                Brush.verticalGradient(
                    listOf(
                        PageTop,
                        Color(0xFFF5F9FF)
                    )
                )
            )
            .verticalScroll(rememberScrollState())
            .padding(bottom = 24.dp)
    ) {
        // 一体式头部
        Surface(
            modifier = Modifier.fillMaxWidth(),
            color = Color.Transparent,
            shadowElevation = 3.dp
        ) {
        }

        // The 16dp horizontal inset applies to headings, grids and the card alike, so each
        // two-tile row shares the screen width minus 32dp.
        Column(
            modifier = Modifier.padding(horizontal = 16.dp)
        ) {
            Spacer(Modifier.height(18.dp))
            PageSectionTitle(
                icon = Icons.Default.LightMode,
                title = "光学与环境感知",
                subtitle = "适用于遮光后的目视排查 / 微弱反光追踪"
            )
            Spacer(Modifier.height(12.dp))
            ToolGrid(opticsTools)

            // ToolGrid already ends with a 12dp spacer after its last row, so the visible gap
            // before the next heading is 12 + 22 = 34dp.
            Spacer(Modifier.height(22.dp))
            PageSectionTitle(
                icon = Icons.Default.Sensors,
                title = "物理场与结构",
                subtitle = "辅助判断周边电器与墙体结构是否异常"
            )
            Spacer(Modifier.height(12.dp))
            ToolGrid(fieldTools)

            Spacer(Modifier.height(22.dp))
            PageSectionTitle(
                icon = Icons.Default.Notes,
                title = "记录与节奏",
                subtitle = "保持排查节奏一致，减少漏项"
            )
            Spacer(Modifier.height(12.dp))
            ToolGrid(recordTools)
            // The same stacking applies here: 12dp from ToolGrid plus this 18dp gives 30dp above
            // the card.
            Spacer(Modifier.height(18.dp))
            Card(
                modifier = Modifier.fillMaxWidth(),
                shape = RoundedCornerShape(14.dp),
                colors = CardDefaults.cardColors(containerColor = Color(0xFFEAF3FF)),
                border = BorderStroke(1.dp, CardBorder),
            ) {}
        }
    }
}

/**
 * Draws a heading with the icon and bold title on one line and a smaller, muted subtitle beneath
 * them.
 */
@Composable
private fun PageSectionTitle(
    icon: ImageVector,
    title: String,
    subtitle: String,
) {
    Column {
        Row(
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.spacedBy(8.dp)
        ) {
            // contentDescription is null, so accessibility services treat the icon as decorative
            // and announce only the title text.
            Icon(
                icon,
                contentDescription = null,
                modifier = Modifier.height(22.dp),
                tint = PrimaryBlue
            )
            Text(
                title,
                fontSize = 17.sp,
                fontWeight = FontWeight.Bold,
                color = TitleInk,
            )
        }
        // The 30dp start inset equals the 22dp given to the icon plus the 8dp row gap, placing the
        // subtitle roughly under the title text rather than under the icon.
        Text(
            subtitle,
            modifier = Modifier.padding(start = 30.dp, top = 4.dp),
            fontSize = 12.sp,
            lineHeight = 17.sp,
            color = Color(0xFF6B7FA5),
        )
    }
}

@Composable
private fun ToolGrid(tools: List<ToolSpec>) {
    // chunked(2) splits the list into rows of two. For three tools the rows are [first, second]
    // and [third]; an empty list draws nothing.
    tools.chunked(2).forEach { row ->
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(12.dp),
            verticalAlignment = Alignment.Top
        ) {
            row.forEach { spec ->
                EnhancedToolTile(
                    spec = spec,
                    modifier = Modifier.weight(1f)
                )
            }
            // Through weight(1f), a lone tile in the last row would otherwise take the whole
            // width. The equal-weight spacer keeps it at half width, matching the tiles above.
            if (row.size == 1) {
                Spacer(Modifier.weight(1f))
            }
        }
        // This spacer follows every row, including the last, which is why each section's gaps in
        // ToolboxScreen gain an extra 12dp.
        Spacer(Modifier.height(12.dp))
    }
}

/**
 * Draws a pill-shaped label with white icon and text on a 20% white background, which lets
 * whatever lies behind it show through.
 */
@Composable
fun HeaderBadge(icon: ImageVector, text: String) {
    Row(
        modifier = Modifier
            .background(
                Color.White.copy(alpha = 0.2f),
                RoundedCornerShape(20.dp)
            )
            .padding(horizontal = 12.dp, vertical = 6.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(6.dp)
    ) {
        Icon(icon, contentDescription = null, modifier = Modifier.height(18.dp), tint = Color.White)
        Text(text, color = Color.White, fontSize = 12.sp, fontWeight = FontWeight.Medium)
    }
}

/**
 * Renders one ToolSpec as a tile. The weight modifier passed in by ToolGrid sets its share of the
 * row width.
 */
@Composable
private fun EnhancedToolTile(
    spec: ToolSpec,
    modifier: Modifier = Modifier
) {
    // spec.onClick goes straight to PressScaleSurface. The fixed 138dp height keeps both tiles in
    // a row the same size regardless of text length.
    PressScaleSurface(
        onClick = spec.onClick,
        modifier = modifier
            .fillMaxWidth()
            .height(138.dp)
    ) {
        // SpaceBetween pins the icon row to the top and the title, divider and hint block to the
        // bottom of the tile, leaving any spare height between them.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .background(Color.White)
                .border(1.dp, Color(0xFFC8DAF6), RoundedCornerShape(14.dp))
                .padding(12.dp),
            verticalArrangement = Arrangement.SpaceBetween,
            horizontalAlignment = Alignment.Start
        ) {
            // SpaceBetween places the icon at the left and the subtitle at the right edge. The
            // subtitle's 8dp start padding keeps it from touching the icon when it is long.
            Row(
                modifier = Modifier.fillMaxWidth(),
                verticalAlignment = Alignment.Top,
                horizontalArrangement = Arrangement.SpaceBetween
            ) {
                Icon(
                    spec.icon,
                    contentDescription = null,
                    modifier = Modifier.height(30.dp),
                    tint = PrimaryBlue
                )
                Text(
                    spec.subtitle,
                    modifier = Modifier.padding(start = 8.dp),
                    color = Color(0xFF7E93BD),
                    fontSize = 11.sp
                )
            }
            Column(
                verticalArrangement = Arrangement.Top
            ) {
                Text(
                    spec.title,
                    fontSize = 15.sp,
                    fontWeight = FontWeight.Bold,
                    color = Color(0xFF122850)
                )
                // The divider's 8dp vertical padding puts space both under the title and above the
                // hint.
                HorizontalDivider(
                    modifier = Modifier.padding(vertical = 8.dp),
                    color = Color(0xFFE5EDFB)
                )
                Text(
                    spec.hint,
                    fontSize = 12.sp,
                    lineHeight = 16.sp,
                    color = Color(0xFF506896)
                )
            }
        }
    }
}

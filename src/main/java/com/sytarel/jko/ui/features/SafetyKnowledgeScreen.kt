/*
 * Renders a fixed list of safety sections, each as a card with a bold title, an optional summary
 * line, bullet points and an optional tip. Sections with null text simply leave those lines out.
 */
package com.sytarel.jko.ui.features

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Card
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import com.sytarel.jko.theme.PrimaryBlue
import com.sytarel.jko.theme.TitleInk
import com.sytarel.jko.ui.common.SubPageScaffold
import com.sytarel.jko.ui.tools.BackArrowIcon

/**
 * A top-level value built once when the file loads, so recomposition never rebuilds it; the null
 * entries mark text the card omits.
 */
private val sections = listOf(
    KnowledgeSection(
        "入住先看这些位置",
        "隐藏镜头常对准床、浴室和更衣区域。",
        listOf("烟感器、插座、路由器等带孔设备", "电视机、装饰画、花瓶等正对床的物件", "浴室排气扇、沐浴头和镜面"),
        null,
    ),
    KnowledgeSection(
        "关灯找反光",
        null,
        listOf("拉上窗帘、关闭灯光", "用手电或相机缓慢扫过可疑位置", "针孔镜头会在光照下出现稳定的小亮点"),
        "亮点随角度移动而不消失时更需警惕。",
    ),
    KnowledgeSection(
        "发现可疑时",
        null,
        listOf("拍照保存证据，不要自行拆卸", "联系前台或平台更换房间", "必要时报警处理"),
        null,
    ),
)

/** 安全知识：排查要点清单。 */
@Composable
fun SafetyKnowledgeScreen(navController: NavHostController) {
    SubPageScaffold("安全知识", { IconButton(onClick = { navController.popBackStack() }) { BackArrowIcon() } }) {
        sections.forEach { s ->
            Card(Modifier.fillMaxWidth()) {
                Column(Modifier.padding(14.dp)) {
                    Text(s.title, color = TitleInk, fontWeight = FontWeight.Bold)
                    // let on a nullable skips the Text entirely, so a section without a summary
                    // leaves no blank line.
                    s.summary?.let { Text(it, color = TitleInk) }
                    // Each bullet is prefixed with "• ".
                    s.bullets.forEach { Text("• $it", color = TitleInk) }
                    // The tip is prefixed with "提示：" and drawn in the primary colour to set it
                    // apart from the bullets.
                    s.tip?.let { Text("提示：$it", color = PrimaryBlue) }
                }
            }
        }
    }
}

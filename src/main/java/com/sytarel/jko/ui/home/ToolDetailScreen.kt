/*
 * Runs one checklist item in two steps. The guide step shows the tool label and instructions, and
 * its button calls onStartDetection. Results arrive through DetectionBridge.outcome; when a
 * non-null value is published, the effect takes it with consume() and switches to the done step.
 * There the verdict is shown, and the finish button marks the item in the list chosen by
 * isCritical, appends an InspectionRecord, adds a quick-memo line for NOTE_RECORD items, then
 * calls onBack.
 */
package com.sytarel.jko.ui.home

import android.content.Context
import androidx.compose.material3.Button
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import com.sytarel.jko.data.CheckItem
import com.sytarel.jko.data.HomeChecklistState
import com.sytarel.jko.data.InspectionRecord
import com.sytarel.jko.data.InspectionRepository
import com.sytarel.jko.data.ToolType
import com.sytarel.jko.theme.RiskRed
import com.sytarel.jko.theme.SuccessGreen
import com.sytarel.jko.theme.TitleInk
import com.sytarel.jko.ui.common.SubPageScaffold
import com.sytarel.jko.ui.detection.DetectionBridge
import com.sytarel.jko.ui.detection.DetectionOutcome
import com.sytarel.jko.ui.tools.BackArrowIcon
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * A when expression with no else branch, so adding a ToolType constant fails to compile until it
 * gets a label here.
 */
internal fun ToolType.label(): String = when (this) {
    ToolType.BRIGHTNESS_BOOST -> "屏幕补光"
    ToolType.FLASHLIGHT -> "手电补光"
    ToolType.NOISE_MONITOR -> "噪声监测"
    ToolType.MAGNETIC_FIELD -> "磁场监测"
    ToolType.PHOTO_EVIDENCE -> "拍照取证"
    ToolType.VIBRATION_MONITOR -> "震动监测"
    ToolType.NOTE_RECORD -> "排查速记"
    ToolType.TIMER -> "计时排查"
}

/**
 * 排查条目详情：Guide 介绍条目并开始识别；识别页发布结果后取出并进入 Done，
 * 完成时标记条目、写入巡检记录（速记类条目另写入快速备注）并返回。
 */
@Composable
fun ToolDetailScreen(
    item: CheckItem,
    isCritical: Boolean,
    index: Int,
    onBack: () -> Unit,
    onStartDetection: () -> Unit,
) {
    val context = LocalContext.current
    // If this screen re-enters composition while a result is still published, the effect below
    // runs again on entry and picks it up.
    var step by remember { mutableStateOf(FlowStep.Guide) }
    var outcome by remember { mutableStateOf<DetectionOutcome?>(null) }
    val published by DetectionBridge.outcome.collectAsState()
    // Keyed on the published value, so it reruns whenever a new value arrives; the stored outcome
    // is what consume() returns, not the observed value.
    LaunchedEffect(published) {
        if (published != null) {
            outcome = DetectionBridge.consume()
            step = FlowStep.Done
        }
    }

    SubPageScaffold(item.title, { IconButton(onClick = onBack) { BackArrowIcon() } }) {
        // Copied to a local because a delegated var cannot be smart-cast to non-null.
        val result = outcome
        // A done step with no outcome falls back to the guide, so the verdict branch never sees
        // null.
        if (step == FlowStep.Guide || result == null) {
            Text("排查工具：${item.toolType.label()}", color = TitleInk, fontWeight = FontWeight.SemiBold)
            Text("打开摄像头对准「${item.title}」的孔洞与缝隙缓慢移动，留意稳定的强反光点；可疑时拍照取证。", color = TitleInk)
            Button(onClick = onStartDetection) { Text("开始排查") }
        } else {
            Text(result.verdictText, color = if (result.flaggedRisk) RiskRed else SuccessGreen)
            // All writes happen before onBack; index must be the item's position in the list
            // chosen by isCritical, since that entry is what gets marked.
            Button(onClick = {
                if (isCritical) HomeChecklistState.markCriticalChecked(index) else HomeChecklistState.markPossibleChecked(index)
                InspectionRepository.append(
                    InspectionRecord(
                        areaTitle = item.title,
                        flaggedRisk = result.flaggedRisk,
                        evidenceSavedToAlbum = result.evidenceSaved,
                    ),
                )
                if (item.toolType == ToolType.NOTE_RECORD) appendQuickNote(context, item.title, result)
                onBack()
            }) { Text("完成") }
        }
    }
}

/** 把本次排查写成一条速记，追加到快速备注工具的文本末尾。 */
private fun appendQuickNote(context: Context, title: String, result: DetectionOutcome) {
    // MODE_PRIVATE keeps the preferences file readable only by this app.
    val prefs = context.getSharedPreferences("jingshiwei_prefs", Context.MODE_PRIVATE)
    val now = System.currentTimeMillis()
    // e.g. a risky item with saved evidence gives "排查速记 yyyy-MM-dd HH:mm title：有风险，已取证"; without
    // saved evidence the suffix is dropped.
    val note = "排查速记 " + SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).format(Date(now)) +
        " $title：" + (if (result.flaggedRisk) "有风险" else "无风险") + (if (result.evidenceSaved) "，已取证" else "")
    // A missing or blank memo starts fresh; otherwise the note goes on a new line after the
    // existing text.
    val old = prefs.getString("quick_memo_text", "") ?: ""
    // The saved-at time uses the same now as the note text so the two agree; apply() writes in the
    // background.
    prefs.edit()
        .putString("quick_memo_text", if (old.isBlank()) note else "$old\n$note")
        .putLong("quick_memo_saved_at", now)
        .apply()
}

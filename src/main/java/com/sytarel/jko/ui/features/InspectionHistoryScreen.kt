/*
 * Lists inspection records from InspectionRepository as cards showing area, completion time, risk
 * and evidence status, with a delete button per record and one clear-all button. The records live
 * in remembered state: a delete removes the record from that list and then writes the whole
 * remaining list back with replaceAll, while clear-all calls clearAll and empties the list. The
 * repository is read only when the screen enters composition, so during a visit the on-screen list
 * is what gets persisted.
 */
package com.sytarel.jko.ui.features

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material3.Card
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import com.sytarel.jko.data.InspectionRepository
import com.sytarel.jko.theme.RiskRed
import com.sytarel.jko.theme.SuccessGreen
import com.sytarel.jko.theme.TitleInk
import com.sytarel.jko.ui.common.SubPageScaffold
import com.sytarel.jko.ui.tools.BackArrowIcon
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/** 巡检时间线：新到旧列出全部记录，可逐条删除或全部清空。 */
@Composable
fun InspectionHistoryScreen(navController: NavHostController) {
    var records by remember { mutableStateOf(InspectionRepository.loadAll()) }
    // Remembered so it is not rebuilt on each recomposition; it formats in the device locale and
    // default time zone.
    val df = remember { SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()) }
    SubPageScaffold("巡检记录", { IconButton(onClick = { navController.popBackStack() }) { BackArrowIcon() } }) {
        // The empty message and the clear button exclude each other, so the button only appears
        // when at least one record exists.
        if (records.isEmpty()) Text("暂无巡检记录", color = TitleInk)
        else OutlinedButton(onClick = {
            InspectionRepository.clearAll()
            records = emptyList()
        }) { Text("清空全部记录") }
        records.forEach { r ->
            Card(Modifier.fillMaxWidth()) {
                Row(Modifier.padding(12.dp), verticalAlignment = Alignment.CenterVertically) {
                    Column(Modifier.weight(1f)) {
                        Text(r.areaTitle, color = TitleInk, fontWeight = FontWeight.SemiBold)
                        // completedAt goes straight into Date, so it is read as milliseconds since
                        // the epoch.
                        Text(df.format(Date(r.completedAt)), color = TitleInk)
                        // Two independent flags form one line, e.g. a risky record without saved
                        // evidence reads "有风险 · 未取证"; the colour follows only the risk flag.
                        Text(
                            (if (r.flaggedRisk) "有风险" else "无风险") + (if (r.evidenceSavedToAlbum) " · 已取证" else " · 未取证"),
                            color = if (r.flaggedRisk) RiskRed else SuccessGreen,
                        )
                    }
                    // records - r drops only the first element equal to r, so of two equal records
                    // one remains; the remaining list then overwrites whatever the repository
                    // held.
                    IconButton(onClick = {
                        records = records - r
                        InspectionRepository.replaceAll(records)
                    }) { Icon(Icons.Default.Delete, contentDescription = "删除${r.areaTitle}") }
                }
            }
        }
    }
}

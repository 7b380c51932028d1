/*
 * Adds a blacklist record from three text fields, then reloads the full list from
 * BlacklistRepository and clears the fields. The list is held in remembered state and replaced
 * only after an add, so records written elsewhere while this screen stays open show up only after
 * the next add. Each record becomes a card with place and city in red and the note below it.
 */
package com.sytarel.jko.ui.features

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.IconButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.sytarel.jko.data.BlacklistRepository
import com.sytarel.jko.theme.RiskRed
import com.sytarel.jko.theme.TitleInk
import com.sytarel.jko.ui.common.SubPageScaffold
import com.sytarel.jko.ui.tools.BackArrowIcon

/** 住所黑名单：新增（地点、城市、备注），列表按新到旧。 */
@Composable
fun BlacklistScreen(onBack: () -> Unit) {
    var place by remember { mutableStateOf("") }
    var city by remember { mutableStateOf("") }
    var note by remember { mutableStateOf("") }
    // remember keeps this list across recompositions, but it is loaded again whenever the screen
    // re-enters composition.
    var records by remember { mutableStateOf(BlacklistRepository.loadAll()) }
    SubPageScaffold("住所黑名单", { IconButton(onClick = onBack) { BackArrowIcon() } }) {
        OutlinedTextField(place, { place = it }, Modifier.fillMaxWidth(), label = { Text("地点名称") })
        OutlinedTextField(city, { city = it }, Modifier.fillMaxWidth(), label = { Text("城市") })
        OutlinedTextField(note, { note = it }, Modifier.fillMaxWidth(), label = { Text("备注") })
        // Append runs before the reload so the new entry is in the list read back, and the fields
        // are cleared only afterwards, so append receives the typed values.
        Button(onClick = {
            BlacklistRepository.append(place, city, note)
            records = BlacklistRepository.loadAll()
            place = ""
            city = ""
            note = ""
        }) { Text("加入黑名单") }
        // Shown in the order loadAll returns; this screen does no sorting.
        records.forEach { r ->
            Card(Modifier.fillMaxWidth()) {
                Column(Modifier.padding(12.dp)) {
                    // Place and city are joined with a middle dot, e.g. place A in city B shows as
                    // "A · B".
                    Text("${r.placeName} · ${r.city}", color = RiskRed, fontWeight = FontWeight.SemiBold)
                    Text(r.note, color = TitleInk)
                }
            }
        }
    }
}

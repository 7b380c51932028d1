/*
 * Holds two Compose snapshot lists of checklist items shared across the app, so composables that
 * read them recompose when an item changes. CheckItem is immutable, so marking an item replaces it
 * with a copy whose isChecked is true. Nothing here ever unchecks an item.
 */
package com.sytarel.jko.data

import androidx.compose.runtime.mutableStateListOf

object HomeChecklistState {
    val possibleItems = mutableStateListOf(
        CheckItem("电视机", ToolType.BRIGHTNESS_BOOST),
        CheckItem("插座", ToolType.FLASHLIGHT)
    )

    val criticalItems = mutableStateListOf(
        CheckItem("照明", ToolType.NOISE_MONITOR),
        CheckItem("烟感器", ToolType.MAGNETIC_FIELD),
        CheckItem("沐浴头", ToolType.PHOTO_EVIDENCE),
        CheckItem("排气扇", ToolType.VIBRATION_MONITOR),
        CheckItem("花瓶", ToolType.NOTE_RECORD),
        CheckItem("灯罩", ToolType.TIMER)
    )

    fun markPossibleChecked(index: Int) {
        // An out-of-range index is ignored instead of throwing.
        if (index < 0 || index >= possibleItems.size) return
        possibleItems[index] = possibleItems[index].copy(isChecked = true)
    }

    fun markCriticalChecked(index: Int) {
        if (index < 0 || index >= criticalItems.size) return
        criticalItems[index] = criticalItems[index].copy(isChecked = true)
    }

    fun markAllChecked() {
        for (i in possibleItems.indices) {
            possibleItems[i] = possibleItems[i].copy(isChecked = true)
        }
        for (i in criticalItems.indices) {
            criticalItems[i] = criticalItems[i].copy(isChecked = true)
        }
    }

    /**
     * Returns the checked share across both lists together. With 2 possible and 6 critical items,
     * 3 checked gives 3/8 = 0.375, and two empty lists give 0 instead of dividing by zero.
     */
    fun progressRatio(): Float {
        val total = possibleItems.size + criticalItems.size
        if (total == 0) return 0f
        val checked = possibleItems.count { it.isChecked } + criticalItems.count { it.isChecked }
        return checked.toFloat() / total
    }
}

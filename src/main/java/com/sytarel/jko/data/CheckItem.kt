/*
 * Holds one checklist entry: its title, its tool type and whether it is checked.
 */
package com.sytarel.jko.data

data class CheckItem(
    val title: String,
    val toolType: ToolType,
    val isChecked: Boolean = false
)

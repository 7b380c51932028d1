/*
 * Represents one finished inspection; completedAt, in epoch milliseconds, drives the time-based
 * statistics.
 */
package com.sytarel.jko.data

import java.util.UUID

data class InspectionRecord(
    val id: String = UUID.randomUUID().toString(),
    val areaTitle: String,
    val completedAt: Long = System.currentTimeMillis(),
    val flaggedRisk: Boolean,
    val evidenceSavedToAlbum: Boolean,
)

/*
 * Holds counts over the stored records; lastDate is null when there are none.
 */
package com.sytarel.jko.data

data class InspectionStatistics(
    val total: Int,
    val riskCount: Int,
    val withEvidenceCount: Int,
    val lastDate: Long?
)

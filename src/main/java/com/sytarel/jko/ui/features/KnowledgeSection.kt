/*
 * Holds one knowledge topic: a title, an optional summary and tip, and bullet points.
 */
package com.sytarel.jko.ui.features

internal data class KnowledgeSection(
    val title: String,
    val summary: String?,
    val bullets: List<String>,
    val tip: String?,
)

package com.sytarel.jko.ui.detection

/**
 * 识别流程的结果摘要。
 *
 * @property flaggedRisk  是否疑似风险
 * @property evidenceSaved 是否已保存证据
 * @property verdictText   判定文字
 */
data class DetectionOutcome(
    val flaggedRisk: Boolean,
    val evidenceSaved: Boolean,
    val verdictText: String
)

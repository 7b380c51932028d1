/*
 * Passes a detection outcome between screens through one process-wide StateFlow that publish fills
 * and consume empties, so each outcome is read once.
 */
package com.sytarel.jko.ui.detection

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * 识别结果的跨页中转：识别页调用 [publish] 发布结果，
 * 读取方调用 [consume] 取出结果并清空。
 */
object DetectionBridge {

    private val _outcome = MutableStateFlow<DetectionOutcome?>(null)
    val outcome: StateFlow<DetectionOutcome?> = _outcome.asStateFlow()

    /** 发布识别结果。 */
    fun publish(result: DetectionOutcome) {
        // A later publish replaces any outcome not yet consumed.
        _outcome.value = result
    }

    /** 取出当前结果并清空。 */
    fun consume(): DetectionOutcome? {
        val cur = _outcome.value
        _outcome.value = null
        // Returns null if nothing was published since the last consume, and collectors of outcome
        // also observe the null.
        return cur
    }
}

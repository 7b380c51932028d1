/*
 * Toggles the torch while strobe is true and reposts itself on the handler every 280 ms; once
 * strobe turns false, the next run returns without reposting, which ends the loop.
 */
package com.sytarel.jko.ui.tools

import android.content.Context
import android.os.Handler
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableState

/** SOS 闪烁任务，每 280 ms 经 Handler 重新调度。 */
internal class FlashlightBlinker(
    private val context: Context,
    private val handler: Handler,
    private val strobe: MutableState<Boolean>,
    private val on: MutableState<Boolean>,
    private val level: MutableFloatState,
) : Runnable {
    override fun run() {
        if (!strobe.value) return
        try {
            // Requests the flipped state first and updates on only after the call returns, so a
            // failed torch call leaves on unchanged.
            setTorchStrength(context, !on.value, level.floatValue)
            on.value = !on.value
        } catch (e: Exception) {
        }
        // Reached even when the torch call throws, so one failure does not stop the blinking.
        handler.postDelayed(this, 280)
    }
}

/*
 * Cleanup for the SOS effect: dispose stops the blinker loop and turns the torch off at the
 * current level.
 */
package com.sytarel.jko.ui.tools

import android.content.Context
import android.os.Handler
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableState

/** Disposable 结果（SOS 资源清理）。 */
internal class FlashlightSosDisposable(
    private val handler: Handler,
    private val blinker: FlashlightBlinker,
    private val context: Context,
    private val strobe: MutableState<Boolean>,
    private val level: MutableFloatState,
) : DisposableEffectResult {
    override fun dispose() {
        // Cleared first, so any blinker run that still fires returns before it toggles the torch
        // or reposts.
        strobe.value = false
        handler.removeCallbacks(blinker)
        try {
            // Switches the torch off at the stored level; any error doing so is ignored.
            setTorchStrength(context, false, level.floatValue)
        } catch (e: Exception) {
        }
    }
}

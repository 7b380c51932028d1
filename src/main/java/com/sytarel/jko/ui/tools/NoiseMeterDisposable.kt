/*
 * Noise meter effect result: dispose sets the shared running flag to false, which is the signal
 * for sampling to stop.
 */
package com.sytarel.jko.ui.tools

import androidx.compose.runtime.DisposableEffectResult
import java.util.concurrent.atomic.AtomicBoolean

/** 噪音计 Disposable：清除运行标志以停止采样。 */
internal class NoiseMeterDisposable(
    private val running: AtomicBoolean,
) : DisposableEffectResult {
    override fun dispose() {
        running.set(false)
    }
}

package com.sytarel.jko.ui.tools

import androidx.compose.runtime.DisposableEffectResult
import kotlin.jvm.internal.Ref

/** 噪音计 Disposable：清除运行标志以停止采样。 */
internal class NoiseMeterDisposable(
    private val running: Ref.BooleanRef,
) : DisposableEffectResult {
    override fun dispose() {
        // Only clears the flag; nothing is interrupted, so sampling stops once it reads this.
        running.element = false
    }
}

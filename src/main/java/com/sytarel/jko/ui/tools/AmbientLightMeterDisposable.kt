/*
 * Effect result for the ambient light meter whose dispose does nothing.
 */
package com.sytarel.jko.ui.tools

import androidx.compose.runtime.DisposableEffectResult

/** 环境光计 onDispose 用的空 [DisposableEffectResult]。 */
internal class AmbientLightMeterDisposable : DisposableEffectResult {
    override fun dispose() = Unit
}

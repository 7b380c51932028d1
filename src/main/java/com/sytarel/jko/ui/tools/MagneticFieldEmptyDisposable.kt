/*
 * Effect result for the magnetometer whose dispose does nothing.
 */
package com.sytarel.jko.ui.tools

import androidx.compose.runtime.DisposableEffectResult

/** 空的 Disposable 结果。 */
internal class MagneticFieldEmptyDisposable : DisposableEffectResult {
    override fun dispose() = Unit
}

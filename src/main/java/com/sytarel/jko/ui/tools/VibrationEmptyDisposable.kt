/*
 * Disposal result with nothing to release, so dispose does nothing.
 */
package com.sytarel.jko.ui.tools

import androidx.compose.runtime.DisposableEffectResult

class VibrationEmptyDisposable : DisposableEffectResult {
    override fun dispose() {}
}

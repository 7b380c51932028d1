/*
 * Ends the vibration sensor subscription when the owning Compose effect leaves composition.
 */
package com.sytarel.jko.ui.tools

import android.hardware.SensorManager
import androidx.compose.runtime.DisposableEffectResult

class VibrationSensorDisposable(
    private val sensorManager: SensorManager,
    private val listener: VibrationSensorListener,
) : DisposableEffectResult {
    override fun dispose() {
        // Unregisters the listener from all its sensors so no readings arrive after disposal.
        sensorManager.unregisterListener(listener)
    }
}

/*
 * Magnetometer cleanup: dispose unregisters the field listener from the sensor manager, so the
 * displayed value stops updating.
 */
package com.sytarel.jko.ui.tools

import android.hardware.SensorManager
import androidx.compose.runtime.DisposableEffectResult

/** 释放传感器监听 Disposable。 */
internal class MagneticFieldSensorDisposable(
    private val sensorManager: SensorManager,
    private val listener: MagneticFieldSensorListener,
) : DisposableEffectResult {
    override fun dispose() {
        sensorManager.unregisterListener(listener)
    }
}

/*
 * Level tool cleanup: dispose unregisters the rotation-vector listener from the sensor manager, so
 * the X/Y angle states stop updating.
 */
package com.sytarel.jko.ui.tools

import android.hardware.SensorManager
import androidx.compose.runtime.DisposableEffectResult

/** Disposable 结果（释放传感器监听）。 */
internal class LevelToolSensorDisposable(
    private val sensorManager: SensorManager,
    private val listener: LevelToolSensorListener,
) : DisposableEffectResult {
    override fun dispose() {
        sensorManager.unregisterListener(listener)
    }
}

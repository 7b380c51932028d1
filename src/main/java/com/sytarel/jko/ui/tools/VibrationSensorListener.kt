/*
 * Converts each three-axis sensor reading into a magnitude in units of standard gravity, raising
 * the shared peak state when exceeded and publishing a two-decimal live text.
 */
package com.sytarel.jko.ui.tools

import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import androidx.compose.runtime.MutableDoubleState
import androidx.compose.runtime.MutableState
import kotlin.math.max
import kotlin.math.sqrt

/** 偵測中的震動回饋：推進峰值、更新即時讀值。 */
class VibrationSensorListener internal constructor(
    private val peak: MutableDoubleState,
    private val live: MutableState<String>,
) : SensorEventListener {
    override fun onSensorChanged(e: SensorEvent) {
        val gx = e.values[0] / SensorManager.GRAVITY_EARTH
        val gy = e.values[1] / SensorManager.GRAVITY_EARTH
        val gz = e.values[2] / SensorManager.GRAVITY_EARTH
        // Euclidean norm of the scaled axes; values (0, 0, 2·GRAVITY_EARTH) give 2.0, shown as
        // "2.00 g".
        val mag = sqrt(gx * gx + gy * gy + gz * gz).toDouble()
        // This listener never lowers the peak, only raises it.
        peak.doubleValue = max(peak.doubleValue, mag)
        live.value = "%.2f g".format(mag)
    }

    override fun onAccuracyChanged(sensor: Sensor?, accuracy: Int) {}
}

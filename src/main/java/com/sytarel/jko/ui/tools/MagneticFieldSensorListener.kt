/*
 * Shows the magnetic field strength as the magnitude of the event's three-axis reading.
 */
package com.sytarel.jko.ui.tools

import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import androidx.compose.runtime.MutableState
import kotlin.math.sqrt

/** 磁力计传感器监听回调（onSensorChanged）。 */
internal class MagneticFieldSensorListener(
    private val value: MutableState<String>,
) : SensorEventListener {
    /**
     * Accuracy changes are ignored; only readings update the text.
     */
    override fun onAccuracyChanged(sensor: Sensor?, accuracy: Int) = Unit

    override fun onSensorChanged(e: SensorEvent) {
        // The Euclidean length of x, y and z; for example, 30, 40, 0 gives "50.0 μT".
        val m = sqrt(e.values[0] * e.values[0] + e.values[1] * e.values[1] + e.values[2] * e.values[2])
        value.value = "%.1f μT".format(m)
    }
}

/*
 * Turns rotation-vector sensor events into X and Y tilt strings, in degrees, for the level tool.
 */
package com.sytarel.jko.ui.tools

import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import androidx.compose.runtime.MutableState

/** 旋转矢量传感器监听：换算 X / Y 倾角（度）。 */
internal class LevelToolSensorListener(
    private val rotation: FloatArray,
    private val x: MutableState<String>,
    private val y: MutableState<String>,
) : SensorEventListener {
    override fun onAccuracyChanged(sensor: Sensor?, accuracy: Int) = Unit

    override fun onSensorChanged(e: SensorEvent) {
        // Overwrites the shared rotation array in place; that array must hold 9 or 16 floats.
        SensorManager.getRotationMatrixFromVector(rotation, e.values)
        val o = FloatArray(3)
        SensorManager.getOrientation(rotation, o)
        // getOrientation returns azimuth, pitch and roll in radians. Pitch (index 1) becomes Y and
        // roll (index 2) becomes X, so 0.5 rad shows as 28.6°.
        val yd = Math.toDegrees(o[1].toDouble())
        val xd = Math.toDegrees(o[2].toDouble())
        x.value = "X: %.1f°".format(xd)
        y.value = "Y: %.1f°".format(yd)
    }
}

/*
 * Reads the magnetometer and accelerometer and reports each reading's overall magnitude to a
 * callback. It also runs a countdown on the main thread that reports a formatted line every second
 * and beeps when it reaches zero. Each listener and the countdown runnable is kept in a field so
 * that stopAll can unregister and cancel them.
 */
package com.sytarel.jko.ui.detection

import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import android.media.AudioManager
import android.media.ToneGenerator
import android.os.Handler
import android.os.Looper
import kotlin.math.pow
import kotlin.math.sqrt

/**
 * 感测器辅助工具：
 * - 磁场强度（磁力计）
 * - 加速度，以 g 为单位（加速度计）
 * - 每秒回报一次的倒计时
 */
class SensorAuxHelper(context: Context) {
    private val sensorManager = context.getSystemService(Context.SENSOR_SERVICE) as SensorManager

    /**
     * Bound to the main looper, so countdown ticks and their onLine calls run on the main thread.
     */
    private val handler = Handler(Looper.getMainLooper())
    private var magnetListener: SensorEventListener? = null
    private var accelListener: SensorEventListener? = null
    private var countdown: Runnable? = null

    fun startMagnet(onValue: (Float) -> Unit) {
        // On a device without a magnetometer this returns quietly and onValue is never called.
        val sensor = sensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD) ?: return
        magnetListener = object : SensorEventListener {
            override fun onSensorChanged(event: SensorEvent) {
                // Euclidean norm of the three axes, so readings (30, 40, 0) give 50.
                val mag = sqrt(
                    event.values[0].pow(2) +
                        event.values[1].pow(2) +
                        event.values[2].pow(2)
                )
                onValue(mag)
            }

            override fun onAccuracyChanged(sensor: Sensor?, accuracy: Int) = Unit
        }
        sensorManager.registerListener(magnetListener, sensor, SensorManager.SENSOR_DELAY_UI)
    }

    fun startAccel(onG: (Double) -> Unit) {
        val sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER) ?: return
        accelListener = object : SensorEventListener {
            override fun onSensorChanged(event: SensorEvent) {
                val x = event.values[0].toDouble()
                val y = event.values[1].toDouble()
                val z = event.values[2].toDouble()
                // Dividing by standard gravity makes a device at rest read about 1.0; for example,
                // (0, 0, 9.80665) gives 1.0.
                val mag = sqrt(x.pow(2) + y.pow(2) + z.pow(2)) / SensorManager.GRAVITY_EARTH
                onG(mag)
            }

            override fun onAccuracyChanged(sensor: Sensor?, accuracy: Int) = Unit
        }
        sensorManager.registerListener(accelListener, sensor, SensorManager.SENSOR_DELAY_UI)
    }

    /**
     * The first line is posted at once, so 90 seconds reports 01:30, 01:29 and so on down to
     * 00:00. A total of zero or less ends on the first tick.
     */
    fun startCountdown(totalSeconds: Int, onLine: (String) -> Unit) {
        // A countdown already running is replaced, not run alongside.
        countdown?.let { handler.removeCallbacks(it) }
        var remain = totalSeconds
        val r = object : Runnable {
            override fun run() {
                val mm = remain / 60
                val ss = remain % 60
                onLine(String.format("辅助：本场倒计时 %02d:%02d", mm, ss))
                // At zero the runnable is not posted again, which ends the chain.
                if (remain <= 0) {
                    onLine("辅助：倒计时结束，请复核可疑点后点「完成」")
                    // ToneGenerator can throw when its tone cannot be created; the catch still
                    // lets the end message stand.
                    try {
                        val tone = ToneGenerator(AudioManager.STREAM_NOTIFICATION, 80)
                        tone.startTone(
                            ToneGenerator.TONE_PROP_BEEP, 200,
                        )
                        // Released after 200 ms, the same length as the beep.
                        handler.postDelayed({ tone.release() }, 200)
                    } catch (_: Exception) {
                    }
                    return
                }
                // Decrement first, then re-post this same runnable one second later.
                remain--
                handler.postDelayed(this, 1000)
            }
        }
        // Kept so that a later start or stopAll can remove the pending tick.
        countdown = r
        handler.post(r)
    }

    fun stopAll() {
        magnetListener?.let { sensorManager.unregisterListener(it) }
        accelListener?.let { sensorManager.unregisterListener(it) }
        magnetListener = null
        accelListener = null
        countdown?.let { handler.removeCallbacks(it) }
        countdown = null
    }
}

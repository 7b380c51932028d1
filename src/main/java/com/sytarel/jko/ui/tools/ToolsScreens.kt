/*
 * Provides a set of Compose tool screens that each turn one device source into on-screen text: the
 * camera torch, microphone level, a countdown, a saved note, the magnetometer, the accelerometer,
 * the rotation vector and a camera brightness estimate. Screens that read a source keep their
 * readings in remembered Compose state and start the source inside a DisposableEffect or
 * LaunchedEffect, whose dispose step or cancellation stops it when the screen leaves composition.
 * Readings produced off the main thread, by the audio thread or the camera analyzer, are posted to
 * a main-looper Handler before they touch state. The torch, noise-meter and light-meter screens
 * put their content inside SinglePermissionGate, and setTorchStrength is the one torch call shared
 * by the strobe loop, the slider and the buttons.
 */
@file:OptIn(ExperimentalMaterial3Api::class)

package com.sytarel.jko.ui.tools

import android.Manifest
import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import android.hardware.camera2.CameraAccessException
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraManager
import android.media.AudioFormat
import android.media.AudioManager
import android.media.AudioRecord
import android.media.MediaRecorder
import android.media.ToneGenerator
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.widget.Toast
import androidx.camera.core.CameraSelector
import androidx.camera.core.ImageAnalysis
import androidx.camera.core.Preview
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.camera.view.PreviewView
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.outlined.ArrowBack
import androidx.compose.material3.Button
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Slider
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableDoubleStateOf
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.core.content.ContextCompat
import com.zaltabex.module_host.R
import com.sytarel.jko.theme.PrimaryBlue
import com.sytarel.jko.theme.TitleInk
import com.sytarel.jko.ui.permissions.SinglePermissionGate
import java.text.DateFormat
import java.util.Date
import java.util.concurrent.Executors
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.math.abs
import kotlin.math.log10
import kotlin.math.max
import kotlin.math.roundToInt
import kotlin.math.sqrt
import kotlinx.coroutines.delay

/**
 * Entry point for the torch tool: the real content is the lambda handed to SinglePermissionGate
 * along with the camera permission and its title, rationale and denied strings.
 */
@Composable
fun FlashlightScreen(onBack: () -> Unit) {
    SinglePermissionGate(
        permission = Manifest.permission.CAMERA,
        title = stringResource(id = R.string.perm_camera_title),
        rationale = stringResource(id = R.string.perm_camera_rationale_flashlight),
        deniedMessage = stringResource(id = R.string.perm_camera_denied),
        onBack = onBack,
    ) {
        FlashlightScreenContent(onBack = onBack)
    }
}

/**
 * Holds the torch state and drives it through setTorchStrength; every torch call sits in a try
 * that swallows exceptions, so on only changes after a call returned without throwing.
 */
@Composable
private fun FlashlightScreenContent(onBack: () -> Unit) {
    val context = LocalContext.current

    // Tracks what the code last asked of the torch, not what the hardware reports; it drives the
    // status text and decides whether the toggle button switches on or off.
    var on by remember { mutableStateOf(false) }
    var strobe by remember { mutableStateOf(false) }
    // Slider fraction, held between 0.1 and 1 by the slider's valueRange; starts at 0.9.
    var level by remember { mutableFloatStateOf(0.9f) }
    // Main-looper handler that schedules strobe ticks; remembered so the same instance both posts
    // and removes the runnable across recompositions.
    val handler = remember { Handler(Looper.getMainLooper()) }

    // Keyed on strobe and level, so turning strobe on or moving the slider during a strobe
    // disposes the running loop and starts a new one. strobe and level are delegated state, so the
    // runnable and the dispose step read their current values when they run, not the values the
    // effect started with.
    DisposableEffect(strobe, level) {
        val runnable =
            object : Runnable {
                // Phase of the blink; a new runnable starts at false, so its first run switches
                // the torch on.
                private var tick = false

                override fun run() {
                    // A tick already queued stops here as soon as strobe reads false, even before
                    // the effect is disposed.
                    if (!strobe) return
                    tick = !tick
                    try {
                        setTorchStrength(context, tick, level)
                        on = tick
                    } catch (_: Exception) {
                    }
                    // Reschedules itself every 140 ms with one toggle per tick, so a full on-off
                    // cycle takes 280 ms.
                    handler.postDelayed(this, 140)
                }
            }
        if (strobe) {
            // Posted rather than run directly, so the first toggle happens on the next main-loop
            // pass.
            handler.post(runnable)
        }
        onDispose {
            // Removing the runnable first keeps a pending tick from switching the torch back on
            // after this dispose step.
            handler.removeCallbacks(runnable)
            try {
                // Turns the torch off only when strobe still reads true at dispose time, which is
                // the case when the slider moves mid-strobe and the loop restarts.
                if (strobe) {
                    setTorchStrength(context, false, level)
                    on = false
                }
            } catch (_: Exception) {
            }
        }
    }

    // Leaving the screen switches a steady torch off as well.
    DisposableEffect(Unit) {
        // on and level are read when disposal runs, not when the effect starts, because the effect
        // is keyed on Unit and never restarts.
        onDispose {
            try {
                if (on) setTorchStrength(context, false, level)
            } catch (_: Exception) {
            }
        }
    }

    Scaffold(
        topBar = {
            TopAppBar(
                title = { Text(text = "手电筒", color = TitleInk) },
                navigationIcon = {
                    IconButton(onClick = onBack) {
                        Icon(Icons.AutoMirrored.Outlined.ArrowBack, contentDescription = "返回")
                    }
                },
                colors = TopAppBarDefaults.topAppBarColors(containerColor = Color(0xFFEBF4FF)),
            )
        },
    ) { padding ->
        Column(
            modifier =
                Modifier
                    .padding(padding)
                    .padding(24.dp)
                    .fillMaxSize()
                    .background(Color(0xFFF2F7FF)),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // Shows the level as a whole percentage, so 0.5 reads as 50%; during a strobe this
            // line follows on, which flips with every tick.
            Text(
                text = if (on) "状态：常亮 ${ (level * 100).toInt() }%" else "状态：关闭",
                color = TitleInk,
                fontSize = 20.sp,
                fontWeight = FontWeight.SemiBold,
            )
            Spacer(Modifier.height(14.dp))
            Slider(
                value = level,
                onValueChange = {
                    level = it
                    // A steady torch takes the new level at once; a strobe takes it on its next tick.
                    try {
                        if (on && !strobe) setTorchStrength(context, true, it)
                    } catch (_: Exception) {
                    }
                },
                valueRange = 0.1f..1f,
            )
            Spacer(Modifier.height(14.dp))
            // Clearing strobe first hands control back to the steady mode; the toggle then acts on
            // the current value of on.
            Button(
                onClick = {
                    strobe = false
                    try {
                        if (on) {
                            setTorchStrength(context, false, level)
                            on = false
                        } else {
                            setTorchStrength(context, true, level)
                            on = true
                        }
                    } catch (_: Exception) {
                    }
                },
            ) {
                Text("开关手电")
            }
            Spacer(Modifier.height(10.dp))
            // Only flips strobe; the keyed effect above starts or stops the blinking on the next
            // composition.
            Button(
                onClick = {
                    strobe = !strobe
                },
            ) {
                Text(if (strobe) "停止闪烁" else "巡检闪烁")
            }
        }
    }
}

/**
 * Uses the first camera that reports a flash unit. When no camera has one it returns without doing
 * anything, so callers see no error and on stays as they set it. Where the flash reports strength
 * levels (Android 13 on), level (0.1 to 1) picks that share of the maximum; elsewhere the torch is
 * only switched.
 */
@Throws(CameraAccessException::class)
internal fun setTorchStrength(
    context: Context,
    on: Boolean,
    level: Float,
) {
    val cameraManager =
        context.getSystemService(Context.CAMERA_SERVICE) as CameraManager
    // Scans cameraIdList in order and takes the first id whose characteristics report
    // FLASH_INFO_AVAILABLE as true; a null value counts as no flash.
    val cameraId =
        cameraManager.cameraIdList.firstOrNull { id ->
            val ch = cameraManager.getCameraCharacteristics(id)
            ch.get(CameraCharacteristics.FLASH_INFO_AVAILABLE) == true
        } ?: return
    // Strength levels exist only from API 33 (TIRAMISU); a missing key or an older device falls
    // back to 1, which means plain on/off.
    val maxLevel =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            cameraManager.getCameraCharacteristics(cameraId)
                .get(CameraCharacteristics.FLASH_INFO_STRENGTH_MAXIMUM_LEVEL) ?: 1
        } else {
            1
        }
    if (on && maxLevel > 1) {
        // Scales level to the device range and rounds: with maxLevel 10, level 0.34 gives 3.4,
        // rounded to 3; level 0.1 with maxLevel 4 gives 0.4, which rounds to 0 and is lifted to 1
        // by coerceIn.
        cameraManager.turnOnTorchWithStrengthLevel(cameraId, (level * maxLevel).roundToInt().coerceIn(1, maxLevel))
    } else {
        // Covers switching off on every device, and switching on where the flash reports a single
        // strength.
        cameraManager.setTorchMode(cameraId, on)
    }
}

/**
 * Microphone entry point: the meter content is the lambda passed to SinglePermissionGate with the
 * RECORD_AUDIO permission and its strings.
 */
@Composable
fun NoiseMeterScreen(onBack: () -> Unit) {
    SinglePermissionGate(
        permission = Manifest.permission.RECORD_AUDIO,
        title = stringResource(id = R.string.perm_mic_title),
        rationale = stringResource(id = R.string.perm_mic_rationale),
        deniedMessage = stringResource(id = R.string.perm_mic_denied),
        onBack = onBack,
    ) {
        NoiseMeterScreenContent(onBack = onBack)
    }
}

@Composable
private fun NoiseMeterScreenContent(onBack: () -> Unit) {
    // Display text only; the recording thread posts every update through the main looper before
    // writing it.
    var dbText by remember { mutableStateOf("-- dB") }

    DisposableEffect(Unit) {
        // Stop flag shared between the composition and the recording thread; atomic so the thread
        // sees the write made in onDispose.
        val running = AtomicBoolean(true)
        // Recording runs on a plain thread because read() blocks. It stops at the next loop check
        // after onDispose clears running; the recorder is released on every path.
        val t = Thread {
            var ar: AudioRecord? = null
            try {
                val sampleRate = 44100
                val minBuf = AudioRecord.getMinBufferSize(sampleRate, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT)
                // The recorder is given twice the platform minimum buffer for 44.1 kHz mono 16-bit
                // PCM.
                ar = AudioRecord(
                    MediaRecorder.AudioSource.MIC,
                    sampleRate,
                    AudioFormat.CHANNEL_IN_MONO,
                    AudioFormat.ENCODING_PCM_16BIT,
                    minBuf * 2
                )
                // A recorder that did not initialise is reported with the permission message and
                // the thread ends; finally still releases it.
                if (ar.state != AudioRecord.STATE_INITIALIZED) {
                    Handler(Looper.getMainLooper()).post { dbText = "权限未开启" }
                    return@Thread
                }
                ar.startRecording()
                // 1024 samples at 44100 Hz is about 23 ms of audio per reading.
                val buf = ShortArray(1024)
                while (running.get()) {
                    val n = ar.read(buf, 0, buf.size)
                    // Zero or a negative error code: wait and retry rather than computing a level
                    // from nothing.
                    if (n <= 0) {
                        Thread.sleep(250)
                        continue
                    }
                    var sum = 0.0
                    for (i in 0 until n) {
                        val v = buf[i].toDouble()
                        sum += v * v
                    }
                    // Root mean square of the samples, in raw 16-bit units.
                    val rms = sqrt(sum / n)
                    // Level relative to one sample unit; max with 1.0 keeps log10 away from zero,
                    // so silence shows 0.0 dB. An RMS of 100 gives 40.0 dB and a full-scale 32767
                    // gives about 90.3 dB.
                    val db = 20.0 * log10(max(rms, 1.0))
                    // State is written on the main thread; this thread only posts.
                    Handler(Looper.getMainLooper()).post {
                        dbText = String.format("%.1f dB", db)
                    }
                    // Paces updates to roughly one per quarter second plus the read time, and
                    // bounds how long the thread runs on after running is cleared.
                    Thread.sleep(250)
                }
                // Reached only when the loop ends normally; the error path skips stop and goes
                // straight to release.
                ar.stop()
            } catch (_: Exception) {
                // Any exception, including one from the constructor or startRecording, replaces
                // the reading with the failure text.
                Handler(Looper.getMainLooper()).post { dbText = "启动失败" }
            } finally {
                ar?.release()
            }
        }
        t.start()
        onDispose {
            // Returns at once without joining the thread; the thread notices at its next loop
            // check.
            running.set(false)
        }
    }

    Scaffold(
        topBar = {
            TopAppBar(
                title = { Text(text = "噪音仪", color = TitleInk) },
                navigationIcon = {
                    IconButton(onClick = onBack) {
                        Icon(Icons.AutoMirrored.Outlined.ArrowBack, contentDescription = "返回")
                    }
                },
                colors = TopAppBarDefaults.topAppBarColors(containerColor = Color(0xFFEBF4FF)),
            )
        },
    ) { padding ->
        Box(
            modifier =
                Modifier
                    .padding(padding)
                    .fillMaxSize()
                    .background(Color(0xFFF2F7FF)),
            contentAlignment = Alignment.TopCenter,
        ) {
            Text(
                text = dbText,
                modifier = Modifier.padding(top = 34.dp),
                color = PrimaryBlue,
                fontSize = 34.sp,
                fontWeight = FontWeight.Bold,
            )
        }
    }
}

/**
 * Countdown with three presets: remain is the seconds left, selected is the preset that reset
 * returns to, and running starts and stops the ticking effect.
 */
@Composable
fun PatrolTimerScreen(onBack: () -> Unit) {
    var remain by remember { mutableIntStateOf(180) }
    var selected by remember { mutableIntStateOf(180) }
    var running by remember { mutableStateOf(false) }
    var hint by remember { mutableStateOf("建议：3分钟快速排查") }

    // Keyed on running: setting it true launches the loop, and setting it false by pause, preset,
    // reset or reaching zero cancels it at its delay. A resumed loop starts a fresh one-second
    // delay, so time already waited before a pause is not counted. When remain is already 0 the
    // loop body never runs.
    LaunchedEffect(running) {
        while (running && remain > 0) {
            delay(1000)
            remain--
            hint =
                when {
                    // Checked top to bottom, so the 30-second stage wins over the half-way stage:
                    // with selected 180 the hint changes at 90 s left, again at 30 and at 0; with
                    // selected 60 the half mark is also 30, so the middle stage never shows.
                    remain <= 0 -> "已完成本轮排查"
                    remain <= 30 -> "收尾阶段：复核可疑点"
                    remain <= selected / 2 -> "中段：重点检查镜面与插座"
                    else -> "起始：先做全屋扫视"
                }
            if (remain == 0) {
                // Also makes the while condition false, so the loop exits after the beep below.
                running = false
                try {
                    // Notification-stream beep at volume 80 of 100 for 400 ms; the generator is
                    // released on the main looper after the same 400 ms.
                    val tone = ToneGenerator(AudioManager.STREAM_NOTIFICATION, 80)
                    tone.startTone(ToneGenerator.TONE_PROP_BEEP, 400)
                    Handler(Looper.getMainLooper()).postDelayed({ tone.release() }, 400)
                } catch (_: Exception) {
                }
            }
        }
    }

    Scaffold(
        topBar = {
            TopAppBar(
                title = { Text(text = "巡检计时器", color = TitleInk) },
                navigationIcon = {
                    IconButton(onClick = onBack) {
                        Icon(Icons.AutoMirrored.Outlined.ArrowBack, contentDescription = "返回")
                    }
                },
                colors = TopAppBarDefaults.topAppBarColors(containerColor = Color(0xFFEBF4FF)),
            )
        },
    ) { padding ->
        Column(
            modifier =
                Modifier
                    .padding(padding)
                    .padding(24.dp)
                    .background(Color(0xFFF2F7FF)),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // Minutes and seconds from the remaining total: 185 s shows as 03:05.
            Text(
                text = String.format("%02d:%02d", remain / 60, remain % 60),
                color = PrimaryBlue,
                fontSize = 34.sp,
                fontWeight = FontWeight.Bold,
            )
            Text(text = hint, color = Color(0xFF4D658C))
            Spacer(Modifier.height(14.dp))
            Row(
                horizontalArrangement = Arrangement.spacedBy(8.dp),
                verticalAlignment = Alignment.Top,
            ) {
                // Choosing a preset stops the timer and loads the full preset, so 1分钟 sets both
                // selected and remain to 60.
                listOf(60 to "1分钟", 180 to "3分钟", 300 to "5分钟").forEach { (sec, label) ->
                    Button(
                        onClick = {
                            selected = sec
                            remain = sec
                            running = false
                        },
                        ) { Text(label) }
                }
            }
            Spacer(Modifier.height(16.dp))
            // Has no visible effect while remain is 0, until a preset or reset reloads it.
            Button(onClick = { running = true }) { Text("开始巡检") }
            Button(onClick = { running = false }) { Text("暂停巡检") }
            // Restores the last chosen preset, not the 180 s default.
            Button(onClick = { remain = selected; running = false }) { Text("重置计时") }
        }
    }
}

/**
 * Single-note editor stored in private SharedPreferences; the text and its save time are loaded
 * once when the screen first composes and written only by the save button.
 */
@Composable
fun QuickMemoScreen(onBack: () -> Unit) {
    val context = LocalContext.current
    val prefs = remember { context.getSharedPreferences("jingshiwei_prefs", Context.MODE_PRIVATE) }
    // A missing key reads as an empty string; the elvis covers the nullable return type.
    var text by remember { mutableStateOf(prefs.getString("quick_memo_text", "") ?: "") }
    // 0 means never saved and hides the last-saved line below.
    var lastSavedAt by remember { mutableStateOf(prefs.getLong("quick_memo_saved_at", 0L)) }
    val scroll = rememberScrollState()

    Scaffold(
        topBar = {
            TopAppBar(
                title = { Text(text = "快速备注", color = TitleInk) },
                navigationIcon = {
                    IconButton(onClick = onBack) {
                        Icon(Icons.AutoMirrored.Outlined.ArrowBack, contentDescription = "返回")
                    }
                },
                colors = TopAppBarDefaults.topAppBarColors(containerColor = Color(0xFFEBF4FF)),
            )
        },
    ) { padding ->
        Column(
            modifier =
                Modifier
                    .padding(padding)
                    .imePadding()
                    .fillMaxSize()
                    .background(Color(0xFFF2F7FF))
                    .verticalScroll(scroll)
                    .padding(16.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // Edits stay in memory until saved; leaving without pressing the button keeps the
            // previously stored text.
            OutlinedTextField(
                value = text,
                onValueChange = { text = it },
                modifier =
                    Modifier
                        .fillMaxWidth()
                        .height(240.dp),
                maxLines = 12,
            )
            Spacer(Modifier.height(12.dp))
            // commit writes synchronously and returns whether it succeeded, which picks the
            // success or failure toast; lastSavedAt only advances on success.
            Button(
                onClick = {
                    val now = System.currentTimeMillis()
                    val ok =
                        prefs.edit()
                            .putString("quick_memo_text", text)
                            .putLong("quick_memo_saved_at", now)
                            .commit()
                    if (ok) {
                        lastSavedAt = now
                        Toast.makeText(context, "备注已保存到本机", Toast.LENGTH_SHORT).show()
                    } else {
                        Toast.makeText(context, "保存失败，请重试", Toast.LENGTH_SHORT).show()
                    }
                },
            ) { Text("保存备注") }
            if (lastSavedAt > 0L) {
                Spacer(Modifier.height(8.dp))
                // Formatted with the device locale's short date and short time styles.
                Text(
                    text = "上次保存：" + DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.SHORT).format(Date(lastSavedAt)),
                    color = Color(0xFF4D658C),
                    fontSize = 13.sp,
                )
            }
        }
    }
}

/**
 * Shows the magnitude of the magnetometer vector in microtesla, smoothed with an exponential
 * moving average while the screen is composed.
 */
@Composable
fun MagneticFieldScreen(onBack: () -> Unit) {
    val context = LocalContext.current
    var value by remember { mutableStateOf("-- μT") }

    DisposableEffect(Unit) {
        val sm = context.getSystemService(Context.SENSOR_SERVICE) as SensorManager
        val sensor = sm.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD)
        // Without a magnetometer the text reports it, and an empty dispose is still returned
        // because the DisposableEffect block must end with onDispose.
        if (sensor == null) {
            value = "设备不支持"
            onDispose { }
        } else {
            val listener =
                object : SensorEventListener {
                    // Running average for x, y and z, owned by this listener and touched only from
                    // its callbacks.
                    private val smoothed = FloatArray(3)
                    private val alpha = 0.22f
                    private var n = 0

                    override fun onSensorChanged(event: SensorEvent) {
                        // The first event seeds the average so the reading does not climb up from
                        // zero.
                        if (n == 0) {
                            smoothed[0] = event.values[0]
                            smoothed[1] = event.values[1]
                            smoothed[2] = event.values[2]
                        } else {
                            // Each new value moves the average 22% of the way: from 30 with a new
                            // 40, x becomes 0.22·40 + 0.78·30 = 32.2.
                            smoothed[0] = alpha * event.values[0] + (1 - alpha) * smoothed[0]
                            smoothed[1] = alpha * event.values[1] + (1 - alpha) * smoothed[1]
                            smoothed[2] = alpha * event.values[2] + (1 - alpha) * smoothed[2]
                        }
                        n++
                        val mag = sqrt(smoothed[0] * smoothed[0] + smoothed[1] * smoothed[1] + smoothed[2] * smoothed[2])
                        // Length of the smoothed vector: smoothed components 30, 0 and 40 give
                        // 50.0 μT.
                        value = String.format("%.1f μT", mag)
                    }

                    override fun onAccuracyChanged(sensor: Sensor?, accuracy: Int) = Unit
                }
            sm.registerListener(listener, sensor, SensorManager.SENSOR_DELAY_UI)
            onDispose { sm.unregisterListener(listener) }
        }
    }

    Scaffold(
        topBar = {
            TopAppBar(
                title = { Text(text = "磁场检测", color = TitleInk) },
                navigationIcon = {
                    IconButton(onClick = onBack) {
                        Icon(Icons.AutoMirrored.Outlined.ArrowBack, contentDescription = "返回")
                    }
                },
                colors = TopAppBarDefaults.topAppBarColors(containerColor = Color(0xFFEBF4FF)),
            )
        },
    ) { padding ->
        Column(
            modifier =
                Modifier
                    .padding(padding)
                    .fillMaxSize()
                    .background(Color(0xFFF2F7FF)),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Text(
                text = value,
                modifier = Modifier.padding(top = 36.dp),
                color = PrimaryBlue,
                fontSize = 34.sp,
                fontWeight = FontWeight.Bold,
            )
            Text(text = "请靠近可疑区域缓慢移动", color = Color(0xFF4D658C), modifier = Modifier.padding(top = 12.dp))
        }
    }
}

/**
 * Shows how far the smoothed acceleration magnitude is from 1 g, plus the largest such gap since
 * the screen was composed.
 */
@Composable
fun VibrationScreen(onBack: () -> Unit) {
    val context = LocalContext.current
    var live by remember { mutableStateOf("-- g") }
    var peak by remember { mutableDoubleStateOf(0.0) }

    DisposableEffect(Unit) {
        val sm = context.getSystemService(Context.SENSOR_SERVICE) as SensorManager
        val sensor = sm.getDefaultSensor(Sensor.TYPE_ACCELEROMETER)
        if (sensor == null) {
            live = "不支持"
            onDispose { }
        } else {
            val listener =
                object : SensorEventListener {
                    // Starts at 1 g, the reading of a device at rest, so the first deviations are
                    // small instead of jumping from zero.
                    private var smoothedMag = 1.0
                    private val smoothAlpha = 0.2

                    override fun onSensorChanged(event: SensorEvent) {
                        // Converts m/s² to multiples of standard gravity, so a still device gives
                        // a magnitude near 1.
                        val gx = event.values[0] / SensorManager.GRAVITY_EARTH
                        val gy = event.values[1] / SensorManager.GRAVITY_EARTH
                        val gz = event.values[2] / SensorManager.GRAVITY_EARTH
                        val mag = sqrt((gx * gx + gy * gy + gz * gz).toDouble())
                        // A 20% step toward each new magnitude: from 1.0, a sample of 1.5 moves it
                        // to 1.1, a delta of 0.10 g.
                        smoothedMag = smoothAlpha * mag + (1 - smoothAlpha) * smoothedMag
                        val delta = abs(smoothedMag - 1.0)
                        // peak only grows; nothing resets it until the screen leaves composition
                        // and its remembered state is dropped.
                        peak = max(peak, delta)
                        live = String.format("%.2f g", delta)
                    }

                    override fun onAccuracyChanged(sensor: Sensor?, accuracy: Int) = Unit
                }
            sm.registerListener(listener, sensor, SensorManager.SENSOR_DELAY_UI)
            onDispose { sm.unregisterListener(listener) }
        }
    }

    Scaffold(
        topBar = {
            TopAppBar(
                title = { Text(text = "震动监测", color = TitleInk) },
                navigationIcon = {
                    IconButton(onClick = onBack) {
                        Icon(Icons.AutoMirrored.Outlined.ArrowBack, contentDescription = "返回")
                    }
                },
                colors = TopAppBarDefaults.topAppBarColors(containerColor = Color(0xFFEBF4FF)),
            )
        },
    ) { padding ->
        Column(
            modifier =
                Modifier
                    .padding(padding)
                    .fillMaxSize()
                    .background(Color(0xFFF2F7FF)),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Text(
                text = live,
                modifier = Modifier.padding(top = 36.dp),
                color = PrimaryBlue,
                fontSize = 30.sp,
                fontWeight = FontWeight.Bold,
            )
            Text(text = "峰值：${String.format("%.2f", peak)} g", color = Color(0xFF4D658C), modifier = Modifier.padding(top = 12.dp))
        }
    }
}

/**
 * Shows two tilt angles from the rotation-vector sensor; x and y hold the display strings for
 * them.
 */
@Composable
fun LevelToolScreen(onBack: () -> Unit) {
    val context = LocalContext.current
    var x by remember { mutableStateOf("X: --°") }
    var y by remember { mutableStateOf("Y: --°") }

    DisposableEffect(Unit) {
        val sm = context.getSystemService(Context.SENSOR_SERVICE) as SensorManager
        val sensor = sm.getDefaultSensor(Sensor.TYPE_ROTATION_VECTOR)
        if (sensor == null) {
            // Only the first line reports a missing sensor; the second keeps its placeholder.
            x = "不支持"
            onDispose { }
        } else {
            // Rotation matrix buffer reused for every event; getRotationMatrixFromVector fills its
            // nine values.
            val rot = FloatArray(9)
            val listener =
                object : SensorEventListener {
                    override fun onSensorChanged(event: SensorEvent) {
                        SensorManager.getRotationMatrixFromVector(rot, event.values)
                        val ori = FloatArray(3)
                        SensorManager.getOrientation(rot, ori)
                        // getOrientation yields azimuth, pitch and roll in radians; index 1
                        // (pitch) is shown as X and index 2 (roll) as Y, converted to degrees, so
                        // a phone lying flat reads near 0 on both.
                        val rx = Math.toDegrees(ori[1].toDouble())
                        val ry = Math.toDegrees(ori[2].toDouble())
                        x = String.format("X: %.1f°", rx)
                        y = String.format("Y: %.1f°", ry)
                    }

                    override fun onAccuracyChanged(sensor: Sensor?, accuracy: Int) = Unit
                }
            sm.registerListener(listener, sensor, SensorManager.SENSOR_DELAY_UI)
            onDispose { sm.unregisterListener(listener) }
        }
    }

    Scaffold(
        topBar = {
            TopAppBar(
                title = { Text(text = "水平仪", color = TitleInk) },
                navigationIcon = {
                    IconButton(onClick = onBack) {
                        Icon(Icons.AutoMirrored.Outlined.ArrowBack, contentDescription = "返回")
                    }
                },
                colors = TopAppBarDefaults.topAppBarColors(containerColor = Color(0xFFEBF4FF)),
            )
        },
    ) { padding ->
        Column(
            modifier =
                Modifier
                    .padding(padding)
                    .fillMaxSize()
                    .background(Color(0xFFF2F7FF)),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Text(text = x, modifier = Modifier.padding(top = 34.dp), color = PrimaryBlue, fontSize = 28.sp, fontWeight = FontWeight.Bold)
            Text(text = y, modifier = Modifier.padding(top = 10.dp), color = PrimaryBlue, fontSize = 28.sp, fontWeight = FontWeight.Bold)
            Text(text = "将手机平放，观察倾斜角度", color = Color(0xFF4D658C), modifier = Modifier.padding(top = 14.dp))
        }
    }
}

/**
 * Camera entry point for the light estimate; the content is the lambda passed to
 * SinglePermissionGate with the camera permission and its light-meter rationale.
 */
@Composable
fun AmbientLightMeterScreen(onBack: () -> Unit) {
    SinglePermissionGate(
        permission = Manifest.permission.CAMERA,
        title = stringResource(id = R.string.perm_camera_title),
        rationale = stringResource(id = R.string.perm_camera_rationale_light_meter),
        deniedMessage = stringResource(id = R.string.perm_camera_denied),
        onBack = onBack,
    ) {
        AmbientLightMeterScreenContent(onBack = onBack)
    }
}

/**
 * Binds a CameraX preview and an image analyzer to the back camera and turns the average frame
 * brightness into a rough lux figure with a matching hint.
 */
@Composable
private fun AmbientLightMeterScreenContent(onBack: () -> Unit) {
    val context = LocalContext.current
    val lifecycleOwner = LocalLifecycleOwner.current
    var luxText by remember { mutableStateOf("-- lx") }
    var hint by remember { mutableStateOf("请将镜头对准房间角落、镜面等区域") }
    // Filled by the AndroidView update callback; the camera setup waits for it because the preview
    // needs the view's surface provider.
    var previewViewRef by remember { mutableStateOf<PreviewView?>(null) }

    // Keyed on lifecycle owner and view, so binding starts once the PreviewView exists and is
    // redone if either changes; while the view is still null it returns an empty dispose and does
    // nothing.
    DisposableEffect(lifecycleOwner, previewViewRef) {
        val previewView = previewViewRef ?: return@DisposableEffect onDispose { }
        // One analysis thread per effect run, shut down on dispose.
        val executor = Executors.newSingleThreadExecutor()
        val providerFuture = ProcessCameraProvider.getInstance(context)
        val main = Handler(Looper.getMainLooper())
        // The listener runs on the main executor once the provider future completes, and binding
        // happens there.
        providerFuture.addListener(
            {
                try {
                    val cameraProvider = providerFuture.get()
                    val preview =
                        Preview.Builder().build().also { p ->
                            p.setSurfaceProvider(previewView.surfaceProvider)
                        }
                    // KEEP_ONLY_LATEST drops frames that arrive while one is still being analysed,
                    // and RGBA_8888 output puts red, green, blue and alpha bytes for each pixel in
                    // a single plane.
                    val analysis =
                        ImageAnalysis.Builder()
                            .setBackpressureStrategy(ImageAnalysis.STRATEGY_KEEP_ONLY_LATEST)
                            .setOutputImageFormat(ImageAnalysis.OUTPUT_IMAGE_FORMAT_RGBA_8888)
                            .build()
                    analysis.setAnalyzer(executor) { image ->
                        try {
                            val plane = image.planes[0]
                            // duplicate gives an independent position and limit, so stepping
                            // through the bytes here leaves the plane's own buffer untouched.
                            val buffer = plane.buffer.duplicate()
                            val rowStride = plane.rowStride
                            val pixelStride = plane.pixelStride
                            val width = image.width
                            val height = image.height
                            buffer.rewind()
                            // Copies the plane row by row into a flat array with rowStride bytes
                            // per row, so pixel (row, col) sits at row·rowStride +
                            // col·pixelStride.
                            val data = ByteArray(rowStride * height)
                            var pos = 0
                            for (row in 0 until height) {
                                buffer.position(row * rowStride)
                                // The last row may end without its padding.
                                buffer.get(data, pos, minOf(rowStride, buffer.remaining()))
                                pos += rowStride
                            }
                            // Sample every 16th pixel in both directions and average its luminance
                            var sum = 0.0
                            var n = 0
                            // For a 640×480 frame this visits 30 rows × 40 columns, 1200 samples.
                            for (row in 0 until height step 16) {
                                for (col in 0 until width step 16) {
                                    val idx = row * rowStride + col * pixelStride
                                    // Skips any sample whose red, green and blue bytes would run
                                    // past the copied data.
                                    if (idx + 2 >= data.size) continue
                                    val r = data[idx].toInt() and 0xFF
                                    val g = data[idx + 1].toInt() and 0xFF
                                    val b = data[idx + 2].toInt() and 0xFF
                                    // Weighted luminance with 0.299, 0.587 and 0.114 for red,
                                    // green and blue, scaled to 0..1; pure white gives 1.0.
                                    val lum = (0.114 * b + 0.587 * g + 0.299 * r) / 255.0
                                    sum += lum
                                    n++
                                }
                            }
                            // Zero samples count as darkness rather than dividing by zero.
                            val avg = if (n == 0) 0.0 else sum / n
                            // A fixed linear scale of the average: 0.2 gives 100 lx and the middle
                            // hint, 0.06 gives 30 lx and the dark hint, and 0.3 gives 150 lx and
                            // the bright hint.
                            val lux = (avg * 500.0).coerceIn(0.0, 2000.0)
                            // State is written on the main thread through the handler, since the
                            // analyzer runs on executor.
                            main.post {
                                luxText = String.format("%.0f lx", lux)
                                hint = when {
                                    lux < 40 -> "环境较暗，建议先补光再排查"
                                    lux < 120 -> "光线一般，重点检查反光异物"
                                    else -> "光照充足，可进行细节检查"
                                }
                            }
                        } catch (e: Exception) {
                            Log.e("LightMeter", "frame", e)
                        } finally {
                            // Closing each frame in finally lets ImageAnalysis deliver the next
                            // one, even when the analysis throws.
                            image.close()
                        }
                    }
                    // Clears any earlier use cases before binding preview and analysis to this
                    // lifecycle owner.
                    cameraProvider.unbindAll()
                    cameraProvider.bindToLifecycle(lifecycleOwner, CameraSelector.DEFAULT_BACK_CAMERA, preview, analysis)
                } catch (e: Exception) {
                    Log.e("LightMeter", "bind", e)
                    // Provider or binding failures show the failure text in place of the reading.
                    main.post { luxText = "启动失败" }
                }
            },
            ContextCompat.getMainExecutor(context),
        )
        onDispose {
            // Stops the analysis thread and unbinds every use case from the provider; errors while
            // getting the provider are ignored.
            executor.shutdown()
            try {
                providerFuture.get().unbindAll()
            } catch (_: Exception) {
            }
        }
    }

    Scaffold(
        topBar = {
            TopAppBar(
                title = { Text(text = "环境光度", color = Color.White) },
                navigationIcon = {
                    IconButton(onClick = onBack) {
                        Icon(Icons.AutoMirrored.Outlined.ArrowBack, contentDescription = "返回", tint = Color.White)
                    }
                },
                colors = TopAppBarDefaults.topAppBarColors(containerColor = Color(0xFF000000)),
            )
        },
    ) { padding ->
        Box(
            modifier =
                Modifier
                    .padding(padding)
                    .fillMaxSize()
                    .background(Color.Black),
            contentAlignment = Alignment.TopStart,
        ) {
            AndroidView(
                factory = { ctx -> PreviewView(ctx) },
                modifier = Modifier.fillMaxSize(),
                update = { view -> if (previewViewRef != view) previewViewRef = view },
            )
            Column(
                modifier =
                    Modifier
                        .align(Alignment.BottomCenter)
                        .padding(bottom = 56.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                // Overlaid in white at the bottom of the preview.
                Text(text = luxText, color = Color.White, fontSize = 34.sp, fontWeight = FontWeight.Bold)
                Text(text = hint, color = Color.White.copy(alpha = 0.9f), fontSize = 14.sp)
            }
        }
    }
}

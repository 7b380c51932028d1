/*
 * Runs a camera screen that looks for a steady bright spot in back-camera frames, marks it on the
 * preview and lets the user save photos to the gallery. CameraX binds preview, RGBA analysis and
 * capture once the AndroidView reports its PreviewView. Each sixth analyzed frame is checked
 * against the previous spot until enough steady samples arrive. Depending on item.toolType, other
 * effects run beside the camera: a screen brightness override, SensorAuxHelper readings, a
 * microphone loudness thread or the torch, all writing auxText on the main thread. Photo saves
 * pass a permission gate that parks the action in pendingAfterStorage. finishWithPublish turns the
 * two sticky flags into a DetectionOutcome for DetectionBridge, then calls onClose.
 */
package com.sytarel.jko.ui.detection

import android.Manifest
import android.app.Activity
import android.content.ContentValues
import android.content.Context
import android.media.AudioFormat
import android.media.AudioRecord
import android.media.MediaRecorder
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.provider.MediaStore
import android.util.Log
import android.view.WindowManager
import android.widget.Toast
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.camera.core.Camera
import androidx.camera.core.CameraSelector
import androidx.camera.core.FocusMeteringAction
import androidx.camera.core.ImageAnalysis
import androidx.camera.core.ImageCapture
import androidx.camera.core.ImageCaptureException
import androidx.camera.core.MeteringPointFactory
import androidx.camera.core.Preview
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.camera.view.PreviewView
import androidx.concurrent.futures.await
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.core.content.ContextCompat
import com.sytarel.jko.data.CheckItem
import com.sytarel.jko.data.ToolType
import com.sytarel.jko.detection.PinholeAnalyzer
import com.sytarel.jko.ui.permissions.allPermissionsGranted
import com.sytarel.jko.ui.permissions.openAppPermissionSettings
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.concurrent.Executors
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.math.log10
import kotlin.math.sqrt
import kotlinx.coroutines.delay

/**
 * item.toolType picks which auxiliary effect runs. scale is handed to PinholeAnalyzer and decides
 * how many steady samples are needed. onClose is called only from finishWithPublish, after the
 * outcome has been published.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun DetectionScreen(item: CheckItem, scale: Float, onClose: () -> Unit) {
    val ctx = LocalContext.current
    val lifecycleOwner = LocalLifecycleOwner.current
    // Analyzer, sensor and audio threads post through this handler, so every Compose state write
    // they cause happens on the main looper.
    val mainHandler = remember { Handler(Looper.getMainLooper()) }
    val density = LocalDensity.current
    // Pixels per dp, used to centre the 36 dp marker: at density 3.0 the 18 dp half-size is 54 px.
    val scaleDpPx = density.density

    var showStorageRationale by remember { mutableStateOf(false) }
    var showStorageDenied by remember { mutableStateOf(false) }
    // Holds the save action between the rationale dialog and the permission result. It is cleared
    // after it runs and when the dialog is dismissed or cancelled, so an old action does not run
    // on a later grant.
    var pendingAfterStorage by remember { mutableStateOf<(() -> Unit)?>(null) }

    // Returns exactly one permission, chosen by SDK level. It is remembered because the answer
    // cannot change while the screen is shown.
    val storagePermissions = remember { permissionsNeededForSavingToGallery() }

    val storagePermissionLauncher = rememberLauncherForActivityResult(
        ActivityResultContracts.RequestMultiplePermissions()
    ) { grants ->
        showStorageRationale = false
        // A single false value counts as a denial. The parked action is then not run, and the
        // denied dialog offers the settings page instead.
        if (storagePermissions.isNotEmpty() && grants.values.any { !it }) {
            showStorageDenied = true
            return@rememberLauncherForActivityResult
        }
        // This point is reached only when every requested permission came back granted. The parked
        // save runs once and is dropped.
        pendingAfterStorage?.invoke()
        pendingAfterStorage = null
    }

    // 已具备保存权限时直接执行，否则先弹出说明对话框并暂存待执行的保存操作
    fun runSaveWithPermissionCheck(action: () -> Unit) {
        if (storagePermissions.isEmpty() || ctx.allPermissionsGranted(storagePermissions)) {
            action()
            return
        }
        // Nothing is saved yet. The action waits for the dialog's confirm button, or for the
        // permission result that the button can launch.
        pendingAfterStorage = action
        showStorageRationale = true
    }

    // Main status line at the top. It starts with an opening message and is replaced by the bind
    // result, by detection changes and by photo results.
    var statusText by remember { mutableStateOf("\u6b63\u5728\u6253\u5f00\u6444\u50cf\u5934\u2026") }
    var auxText by remember { mutableStateOf("") }
    var showPhotoMask by remember { mutableStateOf(false) }
    // Spot position in PreviewView pixels. It is shared by the red marker and the focus-metering
    // point.
    var capturePxX by remember { mutableFloatStateOf(0f) }
    var capturePxY by remember { mutableFloatStateOf(0f) }
    var showPhotoButton by remember { mutableStateOf(false) }
    // Once true, it stays true for the life of the screen: both the automatic detection and a
    // successful manual mark set it, and nothing clears it. Later quiet frames change only the
    // message, not the verdict.
    var hasCandidateRisk by remember { mutableStateOf(false) }
    // Sticky like hasCandidateRisk: the automatic button ORs each result in and the manual button
    // sets it only on success.
    var didSavePhoto by remember { mutableStateOf(false) }
    // Counts every analyzed frame. Only frames 6, 12, 18 and so on are evaluated.
    var rgbFrameCount by remember { mutableIntStateOf(0) }
    // Consecutive evaluated samples whose spot stayed within a distance of 36 of the previous one.
    var stableFrameCount by remember { mutableIntStateOf(0) }
    // Consecutive evaluated samples without a candidate. Any candidate resets it to zero.
    var waitNoReflectionRounds by remember { mutableIntStateOf(0) }
    // -1 means there is no previous spot yet. The position check tests lastStableX for this.
    var lastStableX by remember { mutableFloatStateOf(-1f) }
    var lastStableY by remember { mutableFloatStateOf(-1f) }

    // cameraRef keys the torch LaunchedEffect, so the torch request runs again once a camera is
    // bound.
    var cameraRef by remember { mutableStateOf<Camera?>(null) }
    var imageCaptureRef by remember { mutableStateOf<ImageCapture?>(null) }
    /** 为 null 时不绑相机 */
    var previewViewRef by remember { mutableStateOf<PreviewView?>(null) }

    // Only BRIGHTNESS_BOOST on an Activity context forces full brightness. On dispose, the same
    // LayoutParams object is set back to BRIGHTNESS_OVERRIDE_NONE, which hands control back to the
    // system setting.
    DisposableEffect(item.toolType) {
        val activity = ctx as? Activity
        if (item.toolType == ToolType.BRIGHTNESS_BOOST && activity != null) {
            val w = activity.window
            val lp = w.attributes
            lp.screenBrightness = WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_FULL
            w.attributes = lp
            onDispose {
                lp.screenBrightness = WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE
                w.attributes = lp
            }
        } else {
            onDispose { }
        }
    }

    // Remembered so that stopAll on dispose reaches the same helper instance the start calls used.
    val sensorHelper = remember { SensorAuxHelper(ctx) }

    // Keyed on toolType: switching tools disposes the old effect, which calls stopAll, before the
    // new tool starts.
    DisposableEffect(item.toolType) {
        when (item.toolType) {
            ToolType.MAGNETIC_FIELD ->
                sensorHelper.startMagnet { uT ->
                    mainHandler.post {
                        auxText =
                            "\u8f85\u52a9\uff1a\u78c1\u573a\u7ea6 %.0f \u03bcT\uff08\u9760\u8fd1\u91d1\u5c5e/\u7535\u8def\u65f6\u53ef\u80fd\u5347\u9ad8\uff09".format(uT)
                    }
                }
            ToolType.VIBRATION_MONITOR ->
                sensorHelper.startAccel { g ->
                    mainHandler.post {
                        auxText =
                            "\u8f85\u52a9\uff1a\u5408\u52a0\u901f\u5ea6\u7ea6 %.2f g\uff08\u53ef\u611f\u77e5\u9644\u8fd1\u632f\u52a8\uff09".format(g)
                    }
                }
            // The countdown callback supplies a ready-made string, which is shown as is.
            ToolType.TIMER ->
                sensorHelper.startCountdown(60) { remain ->
                    mainHandler.post { auxText = remain }
                }
            // Noise is measured by the separate AudioRecord effect below.
            ToolType.NOISE_MONITOR -> Unit
            ToolType.FLASHLIGHT ->
                mainHandler.post {
                    auxText =
                        "\u8f85\u52a9\uff1a\u6b63\u5728\u5f00\u542f\u8865\u5149\u706f\uff0c\u53ef\u8d34\u8fd1\u5b54\u6d1e\u3001\u63a5\u7f1d\u89c2\u5bdf"
                }
            ToolType.PHOTO_EVIDENCE ->
                mainHandler.post {
                    auxText =
                        "\u8f85\u52a9\uff1a\u91cd\u70b9\u89c2\u5bdf\u5b54\u7f18\u3001\u91d1\u5c5e\u63a5\u7f1d\uff1b\u5fc5\u8981\u65f6\u4f7f\u7528\u4e0b\u65b9\u62cd\u7167\u53d6\u8bc1"
                }
            ToolType.NOTE_RECORD ->
                mainHandler.post {
                    auxText =
                        "\u8f85\u52a9\uff1a\u5b8c\u6210\u6392\u67e5\u540e\u5c06\u81ea\u52a8\u5199\u5165\u4e00\u6761\u300c\u6392\u67e5\u901f\u8bb0\u300d\u5230\u672c\u673a"
                }
            ToolType.BRIGHTNESS_BOOST ->
                mainHandler.post {
                    auxText =
                        "\u8f85\u52a9\uff1a\u5df2\u914d\u5408\u5c06\u5c4f\u5e55\u8c03\u81f3\u6700\u4eae\uff08\u82e5\u4ecd\u504f\u6697\u8bf7\u5230\u7cfb\u7edf\u663e\u793a\u8bbe\u7f6e\u8c03\u9ad8\uff09"
                }
        }
        // stopAll runs on dispose, whichever tool started a sensor.
        onDispose {
            sensorHelper.stopAll()
        }
    }

    DisposableEffect(item.toolType) {
        if (item.toolType != ToolType.NOISE_MONITOR) {
            onDispose { }
        } else {
            // Shared between the recording thread and onDispose. Clearing it ends the loop within
            // one read plus one 350 ms sleep, after which the thread stops and releases the
            // recorder itself.
            val running = AtomicBoolean(true)
            val t =
                Thread {
                    var recorder: AudioRecord? = null
                    try {
                        val sr = 44100
                        val channel = AudioFormat.CHANNEL_IN_MONO
                        val enc = AudioFormat.ENCODING_PCM_16BIT
                        val minBuf = AudioRecord.getMinBufferSize(sr, channel, enc)
                        // Twice the minimum buffer leaves room for samples that pile up during the
                        // 350 ms sleep between reads.
                        val bufSize = minBuf * 2
                        recorder =
                            AudioRecord(
                                MediaRecorder.AudioSource.MIC,
                                sr,
                                channel,
                                enc,
                                bufSize
                            )
                        // A recorder can fail to initialize, for example without microphone
                        // permission. The thread then posts a hint and returns early, and the
                        // finally block still releases it.
                        if (recorder.state != AudioRecord.STATE_INITIALIZED) {
                            mainHandler.post {
                                auxText = "\u8f85\u52a9\uff1a\u73af\u5883\u566a\u58f0\u9700\u5728\u7cfb\u7edf\u8bbe\u7f6e\u4e2d\u4e3a\u672c\u5e94\u7528\u5f00\u542f\u9ea6\u514b\u98ce\u6743\u9650"
                            }
                            return@Thread
                        }
                        recorder.startRecording()
                        val buf = ShortArray(1024)
                        while (running.get()) {
                            // Reads at most 1024 mono 16-bit samples per loop. A non-positive
                            // count skips the update but still sleeps.
                            val read = recorder.read(buf, 0, 1024)
                            if (read > 0) {
                                var sum = 0.0
                                for (i in 0 until read) {
                                    val v = buf[i].toDouble()
                                    sum += v * v
                                }
                                // RMS of the samples in PCM units. For example, all samples at
                                // ±1000 give rms 1000, so 60 dB. Silence gives rms 0, clamped to
                                // 1, so 0 dB. Full scale 32767 gives about 90.3 dB. The figure is
                                // relative to one PCM unit, not a calibrated sound pressure.
                                val rms = sqrt(sum / read)
                                val db = 20 * log10(rms.coerceAtLeast(1.0))
                                mainHandler.post {
                                    auxText =
                                        "\u8f85\u52a9\uff1a\u73af\u5883\u566a\u58f0\u7ea6 %.1f dB\uff08\u5f02\u5e38\u7535\u6d41\u58f0\u65f6\u53ef\u7559\u610f\uff09".format(db)
                                }
                            }
                            // Limits updates to about three per second and bounds how long the
                            // thread runs on after dispose.
                            Thread.sleep(350)
                        }
                        recorder.stop()
                    } catch (_: Exception) {
                        mainHandler.post { auxText = "\u8f85\u52a9\uff1a\u566a\u58f0\u8ba1\u542f\u52a8\u5931\u8d25" }
                    } finally {
                        recorder?.release()
                    }
                }
            t.start()
            // Only signals the thread; it is not joined, so release happens on the thread shortly
            // after.
            onDispose { running.set(false) }
        }
    }

    // The first run, with a null camera, does nothing because of the safe calls. It runs again
    // once cameraRef is set. The 500 ms delay comes before the torch request.
    LaunchedEffect(cameraRef, item.toolType) {
        if (item.toolType == ToolType.FLASHLIGHT) {
            delay(500)
            try {
                // A camera without a flash unit fails the returned future rather than throwing.
                cameraRef?.cameraControl?.enableTorch(true)?.await()
            } catch (_: Exception) {
                mainHandler.post {
                    auxText = "\u8f85\u52a9\uff1a\u5f53\u524d\u955c\u5934\u4e0d\u652f\u6301\u8865\u5149\u706f"
                }
            }
        }
    }

    // Keyed on Unit, so the torch is switched off once, when the screen leaves composition. It
    // reads the latest cameraRef at that moment.
    DisposableEffect(Unit) {
        onDispose {
            try {
                cameraRef?.cameraControl?.enableTorch(false)
            } catch (_: Exception) {
            }
        }
    }

    // Reading the state here keys the binding effect on the current PreviewView. The AndroidView
    // update callback then triggers the first bind. A change in scale also rebinds, because the
    // analyzer captures scale.
    val bindPreviewView = previewViewRef
    DisposableEffect(lifecycleOwner, bindPreviewView, scale) {
        val pv = previewViewRef
        if (pv == null) {
            onDispose { }
        } else {
            // One analysis thread per binding, shut down in this effect's onDispose.
            val imageExecutor = Executors.newSingleThreadExecutor()
            val cameraProviderFuture = ProcessCameraProvider.getInstance(ctx)
            // The listener runs on the main executor, so cameraRef and imageCaptureRef are
            // assigned on the main thread.
            cameraProviderFuture.addListener(
                {
                    try {
                        val cameraProvider = cameraProviderFuture.get()
                        val preview = Preview.Builder().build()
                        preview.setSurfaceProvider(pv.surfaceProvider)

                        // KEEP_ONLY_LATEST drops frames while the analyzer is busy. RGBA_8888
                        // delivers one plane with four bytes per pixel, which is why only
                        // planes[0] is read.
                        val analysis =
                            ImageAnalysis.Builder()
                                .setBackpressureStrategy(ImageAnalysis.STRATEGY_KEEP_ONLY_LATEST)
                                .setOutputImageFormat(ImageAnalysis.OUTPUT_IMAGE_FORMAT_RGBA_8888)
                                .build()
                        analysis.setAnalyzer(imageExecutor) { proxy ->
                            try {
                                val plane = proxy.planes[0]
                                // duplicate gives an independent position, so moving through rows
                                // does not disturb the proxy's own buffer.
                                val buffer = plane.buffer.duplicate()
                                buffer.rewind()
                                val rowStride = plane.rowStride
                                val pixelStride = plane.pixelStride
                                val w = proxy.width
                                val h = proxy.height
                                // The copy keeps row padding, so analyzeRgba gets rowStride and
                                // pixelStride to index it. For example, 640x480 with rowStride
                                // 2560 needs 1,228,800 bytes.
                                val needed = rowStride * h
                                val copy = ByteArray(needed)
                                var offset = 0
                                for (y in 0 until h) {
                                    buffer.position(y * rowStride)
                                    // The last row may end without its padding.
                                    val chunk = minOf(rowStride, buffer.remaining())
                                    // When the last row is shorter than rowStride, the unread tail
                                    // of copy stays zero.
                                    buffer.get(copy, offset, chunk)
                                    offset += chunk
                                }
                                val sample =
                                    PinholeAnalyzer.analyzeRgba(copy, w, h, rowStride, pixelStride, scale)
                                mainHandler.post {
                                    // The counter is bumped for every frame, but only each sixth
                                    // posted sample goes on to evaluation.
                                    rgbFrameCount++
                                    if (rgbFrameCount % 6 != 0) return@post
                                    if (!sample.isCandidate) {
                                        // Losing the candidate breaks the streak: the next
                                        // candidate starts from no previous spot.
                                        stableFrameCount = 0
                                        lastStableX = -1f
                                        waitNoReflectionRounds++
                                        if (waitNoReflectionRounds == 13) {
                                            showPhotoMask = false
                                            showPhotoButton = false
                                            // Picks one of two messages, depending on whether a
                                            // risk was flagged earlier in this screen.
                                            statusText =
                                                if (hasCandidateRisk) {
                                                    "\u5f53\u524d\u753b\u9762\u672a\u53d1\u73b0\u540c\u7c7b\u53ef\u7591\u53cd\u5149\uff0c\u53ef\u79fb\u52a8\u955c\u5934\u91cd\u65b0\u5bf9\u51c6\u53ef\u7591\u533a\u57df"
                                                } else {
                                                    "\u6392\u67e5\u7ed3\u679c\uff1a\u5f53\u524d\u753b\u9762\u65e0\u660e\u663e\u98ce\u9669"
                                                }
                                        }
                                        return@post
                                    }

                                    waitNoReflectionRounds = 0
                                    // While lastStableX is -1, d is still computed but ignored,
                                    // because the test below checks the -1 first.
                                    val d =
                                        PinholeAnalyzer.distance(
                                            sample.bestX.toFloat(),
                                            sample.bestY.toFloat(),
                                            lastStableX,
                                            lastStableY
                                        )
                                    // A spot that jumps by 36 or more restarts the count at 1, so
                                    // the new spot counts as its own first steady sample.
                                    if (lastStableX < 0f || d < 36f) {
                                        stableFrameCount++
                                    } else {
                                        stableFrameCount = 1
                                    }
                                    lastStableX = sample.bestX.toFloat()
                                    lastStableY = sample.bestY.toFloat()
                                    val needStable = PinholeAnalyzer.stableNeeded(scale)

                                    // stableFrameCount keeps rising past needStable, so each
                                    // further steady sample repeats the marking and sends another
                                    // focus request.
                                    if (stableFrameCount >= needStable) {
                                        hasCandidateRisk = true
                                        showPhotoButton = true
                                        showPhotoMask = true
                                        // Example: bestX 320 of 640 gives 0.5 and bestY 120 of 480
                                        // gives 0.25. In a 1080x2000 view, capturePxX is 1080 ×
                                        // 0.75 = 810 and capturePxY is 2000 × 0.5 = 1000.
                                        val outerRatioX = sample.bestX.toFloat() / w
                                        val outerRatioY = sample.bestY.toFloat() / h
                                        // 图像坐标旋转 90° 后映射到竖屏预览的像素坐标
                                        capturePxX = pv.width * (1f - outerRatioY)
                                        capturePxY = pv.height * outerRatioX
                                        statusText = "\u53d1\u73b0\u53ef\u7591\u53cd\u5149\u70b9\uff0c\u8bf7\u62cd\u7167\u53d6\u8bc1"
                                        try {
                                            // Focus and metering are aimed at the spot. Failures
                                            // are swallowed and the marker is shown regardless.
                                            val factory: MeteringPointFactory = pv.meteringPointFactory
                                            val point = factory.createPoint(capturePxX, capturePxY)
                                            val action = FocusMeteringAction.Builder(point).build()
                                            cameraRef?.cameraControl?.startFocusAndMetering(action)
                                        } catch (_: Exception) {
                                        }
                                    }
                                }
                            } catch (e: Exception) {
                                // Errors are logged and the frame is dropped. Closing the proxy in
                                // finally lets CameraX deliver the next frame; with
                                // KEEP_ONLY_LATEST an unclosed proxy would stop analysis.
                                Log.e("Detection", "analyze", e)
                            } finally {
                                proxy.close()
                            }
                        }

                        val ic =
                            ImageCapture.Builder()
                                .setCaptureMode(ImageCapture.CAPTURE_MODE_MINIMIZE_LATENCY)
                                .build()

                        // Unbinding first keeps a rebind from clashing with use cases still bound
                        // from the previous PreviewView or scale.
                        cameraProvider.unbindAll()
                        val cam =
                            cameraProvider.bindToLifecycle(
                                lifecycleOwner,
                                CameraSelector.DEFAULT_BACK_CAMERA,
                                preview,
                                analysis,
                                ic
                            )
                        cameraRef = cam
                        imageCaptureRef = ic
                        mainHandler.post { statusText = "\u6392\u67e5\u4e2d\uff1a\u8bf7\u7f13\u6162\u79fb\u52a8\u955c\u5934\u626b\u63cf\u53ef\u7591\u533a\u57df" }
                    } catch (e: Exception) {
                        Log.e("Detection", "bind", e)
                        // On failure, cameraRef and imageCaptureRef keep whatever values they had
                        // before.
                        mainHandler.post { statusText = "\u65e0\u6cd5\u521d\u59cb\u5316\u6444\u50cf\u5934" }
                    }
                },
                ContextCompat.getMainExecutor(ctx)
            )
            // Stops the analysis thread and releases the camera use cases. Errors from the
            // provider future are ignored.
            onDispose {
                imageExecutor.shutdown()
                try {
                    cameraProviderFuture.get().unbindAll()
                } catch (_: Exception) {
                }
            }
        }
    }

    // Called from the back icon and from the finish button. It switches the torch off, publishes
    // the outcome, then closes.
    fun finishWithPublish() {
        try {
            cameraRef?.cameraControl?.enableTorch(false)
        } catch (_: Exception) {
        }
        // Built from the two sticky flags, so a risk seen once and later lost still counts as a
        // risk.
        val verdict = buildVerdict(hasCandidateRisk, didSavePhoto)
        // Joins item.title, the verdict and a closing instruction with blank lines between them.
        val body =
            "\u6392\u67e5\u7ed3\u679c \u00b7 ${item.title}\n\n" +
                verdict +
                "\n\n\u8bf7\u70b9\u51fb\u300c\u5b8c\u6210\u300d\u5c06\u672c\u70b9\u4f4d\u6807\u8bb0\u4e3a\u5df2\u6392\u67e5\u5e76\u8fd4\u56de\u3002"
        DetectionBridge.publish(
            DetectionOutcome(
                flaggedRisk = hasCandidateRisk,
                evidenceSaved = didSavePhoto,
                verdictText = body
            )
        )
        onClose()
    }

    Box(modifier = Modifier.fillMaxSize()) {
        Scaffold(
            topBar = {
                TopAppBar(
                    title = { Text("\u6444\u50cf\u5934\u6392\u67e5") },
                    navigationIcon = {
                        Icon(
                            Icons.Default.ArrowBack,
                            contentDescription = "\u8fd4\u56de",
                            modifier = Modifier.clickable(onClick = { finishWithPublish() })
                        )
                    },
                    colors =
                        TopAppBarDefaults.topAppBarColors(
                            containerColor = Color(0xCC000000)
                        )
                )
            },
            containerColor = Color.Black
        ) { inner ->
            Box(modifier = Modifier.padding(inner).fillMaxSize(), contentAlignment = Alignment.TopStart) {
                // The update callback records the PreviewView, which sets off camera binding.
                // COMPATIBLE mode renders through a TextureView. FILL_CENTER crops the image to
                // fill the view.
                AndroidView(
                    factory = { c ->
                        PreviewView(c).apply {
                            implementationMode = PreviewView.ImplementationMode.COMPATIBLE
                            scaleType = PreviewView.ScaleType.FILL_CENTER
                        }
                    },
                    modifier = Modifier.fillMaxSize(),
                    update = { existing ->
                        // 记录当前 PreviewView，供相机绑定使用
                        if (previewViewRef != existing) {
                            previewViewRef = existing
                        }
                    }
                )

                Column(
                    modifier =
                        Modifier
                            .align(Alignment.TopCenter)
                            .padding(top = 8.dp)
                            .fillMaxWidth(),
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    Text(
                        text = statusText,
                        color = Color.White,
                        fontSize = 16.sp
                    )
                    // The secondary line and its spacer appear only once an auxiliary effect has
                    // written text.
                    if (auxText.isNotEmpty()) {
                        Spacer(Modifier.height(6.dp))
                        Text(
                            text = auxText,
                            color = Color.White.copy(alpha = 0.9f),
                            fontSize = 13.sp
                        )
                    }
                }

                // The 36 dp circle is laid out at the top-left of the preview area. graphicsLayer
                // shifts it by pixels so that its centre lands on the spot. At density 2.625, the
                // spot (810, 1000) gives a translation of (762.75, 952.75).
                if (showPhotoMask) {
                    Box(
                        modifier =
                            Modifier
                                .size(36.dp)
                                .graphicsLayer {
                                    translationX = capturePxX - (18f * scaleDpPx)
                                    translationY = capturePxY - (18f * scaleDpPx)
                                }
                                .border(2.dp, Color.Red, CircleShape)
                                .background(Color.Red.copy(alpha = 0.15f), CircleShape)
                    )
                }

                Column(
                    modifier =
                        Modifier.align(Alignment.BottomCenter).padding(16.dp).fillMaxWidth(),
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    // Appears after a steady detection and stays until a quiet streak reaches 13
                    // rounds.
                    if (showPhotoButton) {
                        Button(
                            onClick = {
                                runSaveWithPermissionCheck {
                                    takePhoto(ctx, imageCaptureRef) { ok ->
                                        didSavePhoto = didSavePhoto || ok
                                        statusText =
                                            if (ok) {
                                                "\u53d6\u8bc1\u5b8c\u6210\uff1a\u7167\u7247\u5df2\u4fdd\u5b58\u5230\u76f8\u518c"
                                            } else {
                                                "\u4fdd\u5b58\u5931\u8d25"
                                            }
                                    }
                                }
                            },
                            colors = ButtonDefaults.buttonColors(containerColor = Color.Red)
                        ) {
                            Text("\u62cd\u7167\u53d6\u8bc1")
                        }
                        Spacer(Modifier.height(10.dp))
                    }

                    Row(
                        modifier = Modifier.fillMaxWidth(),
                        horizontalArrangement = Arrangement.spacedBy(12.dp),
                        verticalAlignment = Alignment.Top
                    ) {
                        // Manual marking sets the status before the permission gate. A successful
                        // save sets both flags, so the verdict reports a risk even without an
                        // automatic detection.
                        Button(
                            onClick = {
                                statusText = "\u4eba\u5de5\u6807\u8bb0\uff1a\u6b63\u5728\u62cd\u6444\u5f53\u524d\u753b\u9762\u2026"
                                runSaveWithPermissionCheck {
                                    takePhoto(ctx, imageCaptureRef) { ok ->
                                        if (ok) {
                                            didSavePhoto = true
                                            hasCandidateRisk = true
                                            statusText =
                                                "\u4eba\u5de5\u6807\u8bb0\uff1a\u53ef\u7591\u70b9\u7167\u7247\u5df2\u4fdd\u5b58\u81f3\u76f8\u518c"
                                        } else {
                                            statusText = "\u4fdd\u5b58\u5931\u8d25"
                                        }
                                    }
                                }
                            },
                            modifier = Modifier.weight(1f),
                            colors = ButtonDefaults.buttonColors(containerColor = Color(0xFFE65100))
                        ) {
                            Text("\u5b58\u5728\u53ef\u7591\u70b9\uff0c\u62cd\u6444\u6807\u8bb0")
                        }

                        Button(
                            onClick = { finishWithPublish() },
                            modifier = Modifier.weight(1f),
                            colors = ButtonDefaults.buttonColors(containerColor = Color(0xFF1565C0))
                        ) {
                            Text("\u5b8c\u6210")
                        }
                    }
                }
            }
        }

        // Confirm runs the parked action straight away if the permission was granted in the
        // meantime, for example in settings. Otherwise it launches the request. Dismissing or
        // cancelling drops the action.
        if (showStorageRationale) {
            AlertDialog(
                onDismissRequest = {
                    showStorageRationale = false
                    pendingAfterStorage = null
                },
                confirmButton = {
                    TextButton(onClick = {
                        showStorageRationale = false
                        if (storagePermissions.isEmpty()) {
                            pendingAfterStorage?.invoke()
                            pendingAfterStorage = null
                        } else {
                            val allGranted =
                                ctx.allPermissionsGranted(storagePermissions)
                            if (allGranted) {
                                pendingAfterStorage?.invoke()
                                pendingAfterStorage = null
                            } else {
                                storagePermissionLauncher.launch(storagePermissions)
                            }
                        }
                    }) { Text("\u7ee7\u7eed") }
                },
                dismissButton = {
                    TextButton(onClick = {
                        showStorageRationale = false
                        pendingAfterStorage = null
                        statusText = "\u5df2\u53d6\u6d88\u4fdd\u5b58"
                    }) { Text("\u53d6\u6d88") }
                },
                title = { Text("\u9700\u8981\u76f8\u518c\u6743\u9650") },
                text = { Text("\u4fdd\u5b58\u7167\u7247\u5230\u76f8\u518c\u9700\u8981\u6388\u6743") }
            )
        }

        // Shown after a denial. It can open the app's settings page so the user can grant the
        // permission there.
        if (showStorageDenied) {
            AlertDialog(
                onDismissRequest = { showStorageDenied = false },
                confirmButton = {
                    TextButton(onClick = {
                        showStorageDenied = false
                        openAppPermissionSettings(ctx)
                    }) { Text("\u524d\u5f80\u8bbe\u7f6e") }
                },
                dismissButton = {
                    TextButton(onClick = { showStorageDenied = false }) { Text("\u5173\u95ed") }
                },
                title = { Text("\u6743\u9650\u672a\u5f00\u542f") },
                text = { Text("\u8bf7\u5728\u7cfb\u7edf\u8bbe\u7f6e\u4e2d\u5f00\u542f\u76f8\u518c\u6743\u9650\u540e\u518d\u4fdd\u5b58") }
            )
        }
    }
}

/**
 * Three possible verdicts: savedPhoto matters only when hasRisk is true, and with no risk the
 * photo state is ignored.
 */
private fun buildVerdict(hasRisk: Boolean, savedPhoto: Boolean): String =
    if (hasRisk) {
        if (savedPhoto) {
            "\u5224\u5b9a\uff1a\u6709\u98ce\u9669\uff08\u5df2\u5728\u6444\u50cf\u5934\u9875\u5b8c\u6210\u62cd\u7167/\u53d6\u8bc1\u5e76\u4fdd\u5b58\u81f3\u7cfb\u7edf\u76f8\u518c\uff09"
        } else {
            "\u5224\u5b9a\uff1a\u6709\u98ce\u9669\uff08\u7cfb\u7edf\u63d0\u793a\u53ef\u7591\u6216\u60a8\u6807\u8bb0\u53ef\u7591\uff0c\u5efa\u8bae\u8865\u62cd\u5e76\u4fdd\u5b58\u81f3\u76f8\u518c\u540e\u518d\u5b8c\u6210\uff09"
        }
    } else {
        "\u5224\u5b9a\uff1a\u65e0\u98ce\u9669\uff08\u5f53\u524d\u753b\u9762\u672a\u51fa\u73b0\u7b26\u5408\u7b5b\u67e5\u6761\u4ef6\u7684\u7a33\u5b9a\u5f3a\u53cd\u5149\u70b9\uff09"
    }

/**
 * READ_MEDIA_IMAGES on API 33 and above, READ_EXTERNAL_STORAGE on API 29 to 32,
 * WRITE_EXTERNAL_STORAGE below API 29.
 */
private fun permissionsNeededForSavingToGallery(): Array<String> =
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
        arrayOf(Manifest.permission.READ_MEDIA_IMAGES)
    } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
        arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE)  // Android 10~12 使用 READ_EXTERNAL_STORAGE
    } else {
        arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE)
    }

/**
 * Creates a MediaStore image row, opens a stream to it and hands that stream to ImageCapture.
 * onResult fires exactly once: directly for early failures, or on the main executor after capture.
 */
private fun takePhoto(
    ctx: Context,
    imageCapture: ImageCapture?,
    onResult: (Boolean) -> Unit
) {
    // A camera that is not yet bound reports failure at once, with no gallery row and no toast.
    if (imageCapture == null) {
        onResult(false)
        return
    }
    // The timestamp has one-second resolution, so two captures within the same second are given
    // the same display name.
    val name =
        "JST_" + SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(Date()) + ".jpg"
    val values =
        ContentValues().apply {
            put(MediaStore.MediaColumns.DISPLAY_NAME, name)
            put(MediaStore.MediaColumns.MIME_TYPE, "image/jpeg")
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                // RELATIVE_PATH exists only from API 29. Older versions insert the row without a
                // folder.
                put(MediaStore.MediaColumns.RELATIVE_PATH, "Pictures/Jingshiwei")
            }
        }
    val resolver = ctx.contentResolver
    // A failed insert reports false and leaves nothing behind.
    val uri =
        resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values)
            ?: run {
            onResult(false)
            return
        }
    val stream =
        resolver.openOutputStream(uri) ?: run {
            onResult(false)
            return
        }
    // The stream-based options make ImageCapture write the JPEG straight into the MediaStore row.
    val output = ImageCapture.OutputFileOptions.Builder(stream).build()
    imageCapture.takePicture(
        output,
        ContextCompat.getMainExecutor(ctx),
        object : ImageCapture.OnImageSavedCallback {
            override fun onImageSaved(
                outputFileResults: ImageCapture.OutputFileResults
            ) {
                // The stream is closed once the image is written. Close errors are ignored so that
                // the success is still reported.
                runCatching { stream.close() }
                onResult(true)
            }

            override fun onError(exception: ImageCaptureException) {
                // The toast appears only for capture errors. Failures to insert or open the stream
                // report false without one. The empty gallery entry is removed.
                runCatching { stream.close() }
                resolver.delete(uri, null, null)
                Toast.makeText(ctx, "\u62cd\u7167\u5931\u8d25", Toast.LENGTH_SHORT).show()
                onResult(false)
            }
        }
    )
}

/*
 * Cleanup for the ambient light meter camera: dispose shuts down the executor, then waits for the
 * provider and unbinds all its use cases.
 */
package com.sytarel.jko.ui.tools

import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.compose.runtime.DisposableEffectResult
import com.google.common.util.concurrent.ListenableFuture
import java.util.concurrent.ExecutorService

/** 关闭执行器并解绑 CameraProvider 的 Disposable 结果。 */
internal class AmbientLightMeterCameraDisposable(
    private val exec: ExecutorService,
    private val future: ListenableFuture<ProcessCameraProvider>,
) : DisposableEffectResult {
    override fun dispose() {
        exec.shutdown()
        try {
            // get() blocks until the future completes; a failed or interrupted future is caught
            // here, so the error does not leave dispose.
            future.get().unbindAll()
        } catch (e: Exception) {
        }
    }
}

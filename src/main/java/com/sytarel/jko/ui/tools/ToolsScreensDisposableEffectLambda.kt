package com.sytarel.jko.ui.tools

import android.content.Context
import android.os.Handler
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableState

/** 手电筒 SOS 的 [DisposableEffect] 效果体。 */
internal class ToolsScreensDisposableEffectLambda(
    private val handler: Handler,
    private val strobe: MutableState<Boolean>,
    private val context: Context,
    private val on: MutableState<Boolean>,
    private val level: MutableFloatState,
) : (DisposableEffectScope) -> DisposableEffectResult {
    /**
     * All captured state and the scope go to onDisposeEffect; Compose disposes its result when the
     * effect leaves composition or its keys change.
     */
    override fun invoke(scope: DisposableEffectScope): DisposableEffectResult =
        onDisposeEffect(handler, strobe, context, on, level, scope)
}

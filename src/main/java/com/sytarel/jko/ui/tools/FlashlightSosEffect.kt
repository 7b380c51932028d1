package com.sytarel.jko.ui.tools

import android.content.Context
import android.os.Handler
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableState

/** 手电筒 SOS 的 [DisposableEffect] 效果体。 */
internal class FlashlightSosEffect(
    private val handler: Handler,
    private val strobe: MutableState<Boolean>,
    private val context: Context,
    private val on: MutableState<Boolean>,
    private val level: MutableFloatState,
) : (DisposableEffectScope) -> DisposableEffectResult {
    /**
     * All captured state and the scope go to startFlashlightSos; Compose disposes its result when
     * the effect leaves composition or its keys change.
     */
    override fun invoke(scope: DisposableEffectScope): DisposableEffectResult =
        startFlashlightSos(handler, strobe, context, on, level, scope)
}

/** 巡检闪烁：strobe 开启时立即开始闪烁，效果结束时停止闪烁并关灯。 */
internal fun startFlashlightSos(
    handler: Handler,
    strobe: MutableState<Boolean>,
    context: Context,
    on: MutableState<Boolean>,
    level: MutableFloatState,
    scope: DisposableEffectScope,
): DisposableEffectResult {
    val blinker = FlashlightBlinker(context, handler, strobe, on, level)
    if (strobe.value) handler.post(blinker)
    return FlashlightSosDisposable(handler, blinker, context, strobe, level)
}

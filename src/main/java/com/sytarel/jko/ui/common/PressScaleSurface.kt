/*
 * Wraps a clickable Material surface that shrinks to 96% of its size while pressed and springs
 * back on release. One interaction source feeds the press state into an animated scale, which is
 * applied when drawing.
 */
package com.sytarel.jko.ui.common

import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsPressedAsState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.unit.dp

/** 可点击的卡片表面，按下时略微缩小作为触感反馈。 */
@Composable
fun PressScaleSurface(
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    content: @Composable () -> Unit,
) {
    // The same source is handed to Surface below, so its presses are what collectIsPressedAsState
    // observes; remember keeps it across recompositions.
    val interaction = remember { MutableInteractionSource() }
    val pressed by interaction.collectIsPressedAsState()
    val scale by animateFloatAsState(if (pressed) 0.96f else 1f, label = "pressScale")
    Surface(
        onClick = onClick,
        modifier = modifier.graphicsLayer {
            // Scaling inside graphicsLayer changes only drawing, not layout, so neighbouring items
            // don't move while the card shrinks.
            scaleX = scale
            scaleY = scale
        },
        shape = RoundedCornerShape(14.dp),
        interactionSource = interaction,
        content = content,
    )
}

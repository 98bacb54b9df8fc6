/*
 * Draws a full-screen colour layer whose alpha animates between 0 and 1, so it fades both in and
 * out.
 */
package com.renvalio.widgets.compose

import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.pointerInput

/**
 * Dims the content below in [color], fading in while [visible]; a tap on it calls [onDismiss].
 */
@Composable
fun Scrim(color: Color, onDismiss: () -> Unit, visible: Boolean) {
    // The animation runs whenever visible changes.
    val alpha by animateFloatAsState(targetValue = if (visible) 1f else 0f, label = "scrim")
    val dismissModifier = if (visible) {
        // Keying on onDismiss restarts tap detection when a new callback arrives.
        Modifier.pointerInput(onDismiss) { detectTapGestures { onDismiss() } }
    } else {
        // While hidden, including during the fade-out, the layer has no tap handler, so onDismiss
        // cannot fire.
        Modifier
    }
    Canvas(Modifier.fillMaxSize().then(dismissModifier)) {
        drawRect(color = color, alpha = alpha)
    }
}

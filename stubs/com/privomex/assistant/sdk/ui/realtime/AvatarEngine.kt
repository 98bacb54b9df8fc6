// Stand-in for the realtime avatar and its engine (missing): a circle in the palette's colours
// that grows with the voices' loudness and the call's scale, dims while inactive, turns to the
// error colour on a lost connection, and shows the assistant's latest words below it.
package com.privomex.assistant.sdk.ui.realtime

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.privomex.assistant.sdk.clients.realtime.model.events.server.Sentiment
import kotlin.reflect.KClass
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.runningFold
import model.AvatarShape
import palette.AvatarPalette
import theme.ThemeValues

/** The avatar's current shape, and the outline of a dynamic shape when the assistant draws one. */
class AvatarController {
    val shape: MutableState<KClass<out AvatarShape>> = mutableStateOf(AvatarShape.Idle::class)
    val dynamicShape: MutableState<List<Pair<Float, Float>>> = mutableStateOf(emptyList())

    fun showShape(shape: KClass<out AvatarShape>) {
        this.shape.value = shape
        dynamicShape.value = emptyList()
    }

    fun showDynamicShape(points: List<Pair<Float, Float>>) {
        dynamicShape.value = points
    }
}

@Composable
fun RealtimeAvatar(
    modifier: Modifier,
    controller: AvatarController,
    outputLevel: MutableState<Float>,
    inputLevel: MutableState<Float>,
    hasExpandedContent: State<Boolean>,
    accentColor: Color,
    sentiment: MutableState<Sentiment>,
    palette: AvatarPalette,
    connectionStatus: MutableState<ConnectionState>,
    isInactive: State<Boolean>,
    scale: Animatable<Float, AnimationVector1D>,
    transcripts: Flow<String>,
) {
    val transcript by remember(transcripts) { transcripts.runningFold("") { text, piece -> (text + piece).takeLast(160) } }
        .collectAsState("")
    val shape by controller.shape
    val level = maxOf(outputLevel.value, inputLevel.value).coerceIn(0f, 1f)
    val base = if (hasExpandedContent.value) 72.dp else 140.dp
    val colors = when {
        connectionStatus.value == ConnectionState.CONNECTION_ERROR || shape == AvatarShape.Error::class ->
            listOf(ThemeValues.colors.error, ThemeValues.colors.error)
        accentColor != Color.Unspecified && sentiment.value != Sentiment.Neutral -> listOf(accentColor, palette.secondary)
        else -> listOf(palette.primary, palette.secondary)
    }
    Box(modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
        Column(horizontalAlignment = Alignment.CenterHorizontally) {
            Canvas(Modifier.size(base * scale.value.coerceAtLeast(0.1f))) {
                val alpha = if (isInactive.value) 0.4f else 1f
                drawCircle(Brush.radialGradient(colors), radius = size.minDimension / 2 * (0.8f + 0.2f * level), alpha = alpha)
                val points = controller.dynamicShape.value
                for (i in 1 until points.size) {
                    val (x0, y0) = points[i - 1]
                    val (x1, y1) = points[i]
                    drawLine(palette.tertiary, center.copy(x = x0 * size.width, y = y0 * size.height), center.copy(x = x1 * size.width, y = y1 * size.height), strokeWidth = 4f)
                }
            }
            if (transcript.isNotBlank()) {
                Text(
                    text = transcript,
                    modifier = Modifier.padding(24.dp),
                    color = ThemeValues.colors.contentDefault,
                    textAlign = TextAlign.Center,
                    style = ThemeValues.typography.body,
                )
            }
        }
    }
}

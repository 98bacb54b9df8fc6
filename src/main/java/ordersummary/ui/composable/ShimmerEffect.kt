/*
 * Builds a diagonal gradient brush whose end point slides from the origin to (1500, 1500) px over
 * 1.2 s, then restarts, so a highlight band moves across loading placeholders.
 */
package ordersummary.ui.composable

import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.runtime.Composable
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import theme.ThemeValues

@Composable
fun shimmerBrush(): Brush {
    // The colours go base, highlight at 30% alpha, base, so the highlight sits midway along the
    // gradient. For example, it is at (375, 375) when the animated value is 750.
    val shimmerColors = listOf(
        ThemeValues.colors.shimmerBase(),
        ThemeValues.colors.shimmerHighlight().copy(alpha = 0.3f),
        ThemeValues.colors.shimmerBase(),
    )

    val transition = rememberInfiniteTransition(label = "shimmer_transition")
    val translateAnim = transition.animateFloat(
        initialValue = 0f,
        targetValue = 1500f,
        animationSpec = infiniteRepeatable(
            animation = tween(durationMillis = 1200),
            repeatMode = RepeatMode.Restart
        ),
        label = "shimmer_animation"
    )

    // Reading translateAnim.value during composition means each animation frame recomposes and
    // produces a fresh brush.
    return Brush.linearGradient(
        colors = shimmerColors,
        start = Offset.Zero,
        end = Offset(x = translateAnim.value, y = translateAnim.value)
    )
}

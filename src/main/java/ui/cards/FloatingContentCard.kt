/*
 * Shows a fixed 320 by 320 dp elevated card that animates in and out as visible changes, with the
 * caller's content in a centered column. Three remembered Animatable values hold X-axis rotation,
 * scale and shadow elevation, and a LaunchedEffect keyed on visible drives them.
 * applyGraphicsLayer copies rotation and scale into the layer on every frame. On entry the values
 * are reset and animated in parallel. On exit they animate one after another, and onDismiss is
 * called only when the last one has finished.
 */
package ui.cards

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.spring
import androidx.compose.animation.core.tween
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.ElevatedCard
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.GraphicsLayerScope
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.launch
import palette.AppColors
import theme.ThemeValues

@Composable
fun FloatingContentCard(
    modifier: Modifier = Modifier,
    visible: Boolean = true,
    onDismiss: (() -> Unit)? = null,
    enabled: Boolean = true,
    onClick: (() -> Unit)? = null,
    content: @Composable ColumnScope.() -> Unit
) {
    // Rotation in degrees starts at 90, so the card stands edge-on and is invisible until the
    // entry animation turns it flat.
    val state = remember { Animatable(90f) }
    val zoomAnimationState = remember { Animatable(0.98f) }
    val elevationState = remember { Animatable(0f) }
    val shapes = ThemeValues.shapes.card()

    // A change of visible cancels the running coroutine, so turning visible back to true during
    // the exit stops that sequence before onDismiss is reached.
    LaunchedEffect(visible) {
        if (visible) {
            // Reiniciar los valores antes de la animación de entrada
            state.snapTo(90f)
            zoomAnimationState.snapTo(.98f)
            elevationState.snapTo(0f)

            launch { }

            // These child launches run at the same time, so the 500 ms linear rotation (about 18
            // degrees per 100 ms) overlaps the spring scale instead of waiting for it.
            launch {
                state.animateTo(
                    targetValue = 0f,
                    animationSpec = tween(durationMillis = 500, easing = LinearEasing)
                )
            }

            launch {
                // A damping ratio of 0.5 lets the scale overshoot past 1 briefly before it
                // settles.
                zoomAnimationState.animateTo(
                    targetValue = 1f,
                    animationSpec = spring(dampingRatio = 0.5f)
                )
            }

            launch {
                elevationState.animateTo(
                    targetValue = 0f,
                    animationSpec = spring(dampingRatio = 0.5f)
                )
            }
        } else {
            // Inside one launch the three 300 ms animations run in sequence, so onDismiss fires
            // about 900 ms after visible becomes false.
            launch {
                state.animateTo(10f, tween(300))
                zoomAnimationState.animateTo(0.95f, tween(300))
                elevationState.animateTo(0f, tween(300))
                onDismiss?.invoke()
            }
        }
    }

    // Aplicar graphicsLayer a través de una función auxiliar
    val animatedModifier = modifier
        .graphicsLayer {
            // The values are read inside the layer block, so each animation frame updates only the
            // layer and does not recompose the card.
            applyGraphicsLayer(state, zoomAnimationState, this)
        }
        .shadow(
            elevation = elevationState.value.dp,
            shape = shapes,
            clip = false
        )
        .size(320.dp, 320.dp)
        .border(1.dp, AppColors.cardBorder(), shapes)
        .then(if (onClick != null) Modifier.clickable(enabled = enabled, onClick = onClick) else Modifier)

    ElevatedCard(
        modifier = animatedModifier,
        shape = shapes,
        colors = CardDefaults.elevatedCardColors(containerColor = ThemeValues.colors.cardContainer())
    ) {
        // The column fills the card width, centers the content horizontally and pads it on all
        // sides with the theme spacing.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(
                    horizontal = ThemeValues.spacings.cardPadding(),
                    vertical = ThemeValues.spacings.cardPadding()
                ),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            content()
        }
    }
}

// Función auxiliar para aplicar graphicsLayer
private fun applyGraphicsLayer(state: Animatable<Float, AnimationVector1D>, zoomAnimationState: Animatable<Float, AnimationVector1D>, graphicsLayer: GraphicsLayerScope) {
    graphicsLayer.rotationX = state.value
    graphicsLayer.scaleX = zoomAnimationState.value
    graphicsLayer.scaleY = zoomAnimationState.value
}

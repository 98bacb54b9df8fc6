/*
 * Shows a rounded, translucent card with a title and a description that slides down into place
 * from above once its height is measured. Layout reports the height, which starts an effect that
 * snaps the offset up by that height and animates it back to zero over 350 ms.
 */
package app.menu.ui

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.unit.IntOffset
import app.theme.AppTheme
import kotlinx.coroutines.launch
import kotlin.math.roundToInt

@Composable
internal fun NoticeCard(
    title: String,
    description: String,
    modifier: Modifier = Modifier,
) {
    // Measured height in pixels. It stays 0 until the first layout, which keeps the effect from
    // animating before the size is known.
    var height by remember { mutableStateOf(0f) }
    val offset = remember { Animatable(0f) }
    val coroutine = rememberCoroutineScope()

    // Restarts whenever the height changes, so a card that grows from 40f to 60f snaps to -60f and
    // slides in again.
    LaunchedEffect(height) {
        if (height > 0f) {
            offset.snapTo(-height)
            // The animation runs in the composition-scoped coroutine, so an effect restart does
            // not cancel it; a later animateTo on the same Animatable takes over instead.
            coroutine.launch {
                offset.animateTo(
                    0f, // Slide from above to in-view
                    animationSpec = tween(durationMillis = 350),
                )
            }
        }
    }

    // Height is recorded before the offset is applied, and the offset only moves placement, so
    // sliding never changes the measured height or retriggers the effect.
    Column(
        modifier = modifier
            .fillMaxWidth()
            .wrapContentHeight()
            .onGloballyPositioned { coordinates ->
                height = coordinates.size.height.toFloat()
            }
            .offset {
                // The offset is read inside the lambda, so each animation frame moves the card at
                // placement without recomposing. A height of 120f starts the card at y = -120.
                IntOffset(0, offset.value.roundToInt())
            }
            .background(
                color = AppTheme.colors.noticeBackground.copy(alpha = 0.9f),
                shape = RoundedCornerShape(AppTheme.dimensions.spacing.medium),
            )
            .padding(vertical = AppTheme.dimensions.spacing.medium),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.Top,
    ) {
        Text(
            text = title,
            color = AppTheme.colors.noticeText,
            style = AppTheme.typography.titleSmall,
        )
        Text(
            text = description,
            color = AppTheme.colors.noticeText,
            style = AppTheme.typography.bodySmall,
        )
    }
}

/*
 * Draws a translucent full-size scrim that fades in and out over 300 ms as visible changes, and
 * swallows taps on everything beneath it while shown. The caller's modifier is applied to the
 * scrim rather than to the outer Box, so sizing and placement hints reach the overlay itself.
 */
package com.renvalio.menu.ui.basketpage.basket.composable

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import app.theme.AppTheme

@Composable
fun BasketProgressOverlay(
    visible: Boolean,
    modifier: Modifier = Modifier,
) {
    Box {
        AnimatedVisibility(
            visible = visible,
            enter = fadeIn(animationSpec = tween(durationMillis = 300)),
            exit = fadeOut(animationSpec = tween(durationMillis = 300)),
        ) {
            // Remembered inside the animated content, so it is dropped once the exit fade finishes
            // and a fresh one is made on the next show.
            val interactionSource = remember { MutableInteractionSource() }
            Box(
                modifier = modifier
                    .fillMaxWidth()
                    .fillMaxHeight()
                    .background(color = AppTheme.colors.background.copy(alpha = 0.6f))
                    .testTag(tag = "BASKET_PROGRESS_OVERLAY_TAG")
                    // No-op click without indication swallows touches to the content underneath.
                    .clickable(
                        interactionSource = interactionSource,
                        indication = null,
                        onClick = {},
                    ),
            )
        }
    }
}

package com.raltetia.roktux.component

import androidx.compose.ui.text.style.TextAlign
import model.TransitionState
import androidx.compose.animation.core.FiniteAnimationSpec
import androidx.compose.animation.core.Transition
import androidx.compose.animation.core.tween
import androidx.compose.runtime.Composable

/**
 * duration is in milliseconds. The same tween is used for every TextAlign segment.
 */
internal class VectorTween(
    private val duration: Int
) {
    @Composable
    fun createTween(
        segment: Transition.Segment<TransitionState>
    ): FiniteAnimationSpec<TextAlign> {
        // Uses tween defaults: no delay and FastOutSlowInEasing.
        return tween(
            durationMillis = duration
        )
    }
}

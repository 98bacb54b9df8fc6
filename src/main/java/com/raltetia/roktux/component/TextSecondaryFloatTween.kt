/*
 * Returns a Float tween lasting the constructor's duration for any segment of a TransitionState
 * transition; with a duration of 300, each segment takes 300 milliseconds.
 */
package com.raltetia.roktux.component

import model.TransitionState
import androidx.compose.animation.core.FiniteAnimationSpec
import androidx.compose.animation.core.Transition
import androidx.compose.animation.core.tween
import androidx.compose.runtime.Composable

internal class TextSecondaryFloatTween(
    private val duration: Int
) {
    @Composable
    fun createTween(
        segment: Transition.Segment<TransitionState>
    ): FiniteAnimationSpec<Float> {
        return tween(
            durationMillis = duration
        )
    }
}

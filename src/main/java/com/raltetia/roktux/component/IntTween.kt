/*
 * Supplies the animation spec for Int values in a TransitionState transition: a tween whose
 * duration in milliseconds is set once at construction.
 */
package com.raltetia.roktux.component

import model.TransitionState
import androidx.compose.animation.core.FiniteAnimationSpec
import androidx.compose.animation.core.Transition
import androidx.compose.animation.core.tween
import androidx.compose.runtime.Composable

internal class IntTween(
    private val duration: Int
) {
    @Composable
    fun createTween(
        segment: Transition.Segment<TransitionState>
    ): FiniteAnimationSpec<Int> {
        return tween(
            durationMillis = duration
        )
    }
}

/*
 * Supplies a tween spec for Float values on a Transition over TransitionState.
 */
package com.raltetia.roktux.component

import androidx.compose.animation.core.FiniteAnimationSpec
import androidx.compose.animation.core.Transition
import androidx.compose.animation.core.tween
import androidx.compose.runtime.Composable
import model.TransitionState

internal class FloatTweenSpecFactory(private val duration: Int) {
    @Composable
    fun createTweenSpec(segment: Transition.Segment<TransitionState>): FiniteAnimationSpec<Float> {
        // The segment is ignored, and every transition lasts duration milliseconds.
        return tween(duration)
    }
}

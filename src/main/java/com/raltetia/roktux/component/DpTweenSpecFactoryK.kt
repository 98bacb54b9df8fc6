/*
 * Returns a tween of duration milliseconds for Dp values in a Transition over TransitionState,
 * whatever the segment.
 */
package com.raltetia.roktux.component

import androidx.compose.animation.core.FiniteAnimationSpec
import androidx.compose.animation.core.Transition
import androidx.compose.animation.core.tween
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.Dp
import model.TransitionState

internal class DpTweenSpecFactoryK(private val duration: Int) {

    @Composable
    fun createTweenSpec(segment: Transition.Segment<TransitionState>):FiniteAnimationSpec<Dp> {
        // Each call builds a new spec object.
        return tween(duration)
    }
}

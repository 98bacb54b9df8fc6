/*
 * Supplies a tween spec for JumpValue values animated on a Transition over TransitionState.
 */
package com.raltetia.roktux.component

import androidx.compose.animation.core.FiniteAnimationSpec
import androidx.compose.animation.core.Transition
import androidx.compose.animation.core.tween
import androidx.compose.runtime.Composable
import unit.JumpValue
import model.TransitionState

internal class JumpValueTweenSpecFactory(private val duration: Int) {

    @Composable
    fun createTweenSpec(segment: Transition.Segment<TransitionState>):FiniteAnimationSpec<JumpValue> {
        // The segment is ignored, and each state change runs for duration milliseconds.
        return tween(duration)
    }
}

/*
 * Gives Dp animations on a TransitionState Transition a tween that lasts the constructor's
 * duration in milliseconds.
 */
package com.raltetia.roktux.component

import androidx.compose.animation.core.FiniteAnimationSpec
import androidx.compose.animation.core.Transition
import androidx.compose.animation.core.tween
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.Dp
import model.TransitionState

internal class DpTweenSpecFactoryI(private val duration: Int) {

    @Composable
    fun createTweenSpec(segment: Transition.Segment<TransitionState>):FiniteAnimationSpec<Dp> {
        // The states that the segment spans never change the result.
        return tween(duration)
    }
}

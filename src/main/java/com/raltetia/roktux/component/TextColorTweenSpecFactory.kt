/*
 * Gives Color animations on a TransitionState Transition a tween lasting duration milliseconds.
 */
package com.raltetia.roktux.component

import androidx.compose.animation.core.FiniteAnimationSpec
import androidx.compose.animation.core.Transition
import androidx.compose.animation.core.tween
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import model.TransitionState

internal class TextColorTweenSpecFactory(private val duration: Int) {

    @Composable
    fun createTweenSpec(segment: Transition.Segment<TransitionState>):FiniteAnimationSpec<Color> {
        // The segment does not affect the spec, so every pair of states animates with the same
        // timing.
        return tween(duration)
    }
}

/*
 * Supplies a fixed-length tween spec for Color values animating on a Transition over
 * TransitionState.
 */
package com.raltetia.roktux.component

import androidx.compose.animation.core.FiniteAnimationSpec
import androidx.compose.animation.core.Transition
import androidx.compose.animation.core.tween
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import model.TransitionState

internal class ColorTweenSpecFactory(private val duration: Int) {
    @Composable
    fun createTweenSpec(segment: Transition.Segment<TransitionState>): FiniteAnimationSpec<Color> {
        // The segment is ignored, so every pair of states gets the same duration in milliseconds.
        return tween(duration)
    }
}

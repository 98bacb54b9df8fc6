/*
 * Supplies a tween spec for FontWeightHolder values animated on a Transition over TransitionState.
 */
package com.raltetia.roktux.component

import androidx.compose.animation.core.FiniteAnimationSpec
import androidx.compose.animation.core.Transition
import androidx.compose.animation.core.tween
import androidx.compose.runtime.Composable
import text.FontWeightHolder
import model.TransitionState

internal class TextValueTweenSpecFactory(private val duration: Int) {

    @Composable
    fun createTweenSpec(segment: Transition.Segment<TransitionState>):FiniteAnimationSpec<FontWeightHolder> {
        // All segments share one timing: duration milliseconds, default easing and no delay.
        return tween(duration)
    }
}

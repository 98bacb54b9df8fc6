/*
 * Supplies a tween spec for CaloriesAndServings values animated on a Transition over
 * TransitionState.
 */
package com.raltetia.roktux.component

import androidx.compose.animation.core.FiniteAnimationSpec
import androidx.compose.animation.core.Transition
import androidx.compose.animation.core.tween
import androidx.compose.runtime.Composable
import model.CaloriesAndServings
import model.TransitionState

internal class ValueTweenSpecFactory(private val duration: Int) {
    
    @Composable
    fun createTweenSpec(segment: Transition.Segment<TransitionState>): FiniteAnimationSpec<CaloriesAndServings> {
        // The segment is not used, and each state change runs for duration milliseconds.
        return tween(duration)
    }
}

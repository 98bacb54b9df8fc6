/*
 * Builds the Compose animation spec for BaselineShift values in a TransitionState transition: a
 * plain tween whose length comes from the constructor.
 */
package com.raltetia.roktux.component

import androidx.compose.ui.text.style.BaselineShift
import model.TransitionState
import androidx.compose.animation.core.FiniteAnimationSpec
import androidx.compose.animation.core.Transition
import androidx.compose.animation.core.tween
import androidx.compose.runtime.Composable

internal class DurationTweenSpec(
    private val duration: Int
) {
    @Composable
    fun createTween(
        segment: Transition.Segment<TransitionState>
    ): FiniteAnimationSpec<BaselineShift> {
        // Uses tween defaults: no delay and FastOutSlowInEasing.
        return tween(
            durationMillis = duration
        )
    }
}

package com.raltetia.roktux.component

import androidx.compose.animation.core.FiniteAnimationSpec
import androidx.compose.animation.core.Transition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.layout.i0_2
import androidx.compose.runtime.Composable
import model.TransitionState

internal class PaddingTweenSpecFactoryM(private val duration: Int) {

    @Composable
    fun createTweenSpec(segment: Transition.Segment<TransitionState>): FiniteAnimationSpec<i0_2> {
        // Every state change animates i0_2 over duration milliseconds with default easing and no
        // delay.
        return tween(duration)
    }
}

package com.raltetia.roktux.component

import androidx.compose.animation.core.FiniteAnimationSpec
import androidx.compose.animation.core.Transition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import model.TransitionState

internal class PaddingTweenSpecFactoryM(private val duration: Int) {

    @Composable
    fun createTweenSpec(segment: Transition.Segment<TransitionState>): FiniteAnimationSpec<PaddingValues> {
        // Every state change animates PaddingValues over duration milliseconds with default easing and no
        // delay.
        return tween(duration)
    }
}

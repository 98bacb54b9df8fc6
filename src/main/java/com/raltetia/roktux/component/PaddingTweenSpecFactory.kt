package com.raltetia.roktux.component

import androidx.compose.animation.core.FiniteAnimationSpec
import androidx.compose.animation.core.Transition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import model.TransitionState

internal class PaddingTweenSpecFactory(private val duration: Int) {

    @Composable
    fun createTweenSpec(segment: Transition.Segment<TransitionState>): FiniteAnimationSpec<PaddingValues> {
        // PaddingValues values tween over duration milliseconds; the segment's states leave the spec
        // unchanged.
        return tween(duration)
    }
}

package com.raltetia.roktux.component

import O0.B_2
import yw.l_2
import androidx.compose.animation.core.FiniteAnimationSpec
import androidx.compose.animation.core.Transition
import androidx.compose.animation.core.tween
import androidx.compose.runtime.Composable

/**
 * duration is in milliseconds. Each B_2 segment gets this fixed-length tween.
 */
internal class ValueTween(
    private val duration: Int
) {
    @Composable
    fun createTween(
        segment: Transition.Segment<l_2>
    ): FiniteAnimationSpec<B_2> {
        // Uses tween defaults: no delay and FastOutSlowInEasing.
        return tween(
            durationMillis = duration
        )
    }
}

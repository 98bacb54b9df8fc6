package com.raltetia.roktux.component

import V0.j_2
import yw.l_2
import androidx.compose.animation.core.FiniteAnimationSpec
import androidx.compose.animation.core.Transition
import androidx.compose.animation.core.tween
import androidx.compose.runtime.Composable

/**
 * duration is in milliseconds. The same tween is used for every j_2 segment.
 */
internal class VectorTween(
    private val duration: Int
) {
    @Composable
    fun createTween(
        segment: Transition.Segment<l_2>
    ): FiniteAnimationSpec<j_2> {
        // Uses tween defaults: no delay and FastOutSlowInEasing.
        return tween(
            durationMillis = duration
        )
    }
}

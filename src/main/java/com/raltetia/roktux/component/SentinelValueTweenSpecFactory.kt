/*
 * Supplies a tween spec for nullable ItemTypeChecks values on a Transition over TransitionState,
 * the same type that SentinelToFloatConverter and FloatToSentinelConverter encode as one float.
 */
package com.raltetia.roktux.component

import androidx.compose.animation.core.FiniteAnimationSpec
import androidx.compose.animation.core.Transition
import androidx.compose.animation.core.tween
import androidx.compose.runtime.Composable
import model.ItemTypeChecks
import model.TransitionState

internal class SentinelValueTweenSpecFactory(private val duration: Int) {

    @Composable
    fun createTweenSpec(segment: Transition.Segment<TransitionState>): FiniteAnimationSpec<ItemTypeChecks?> {
        // The duration is in milliseconds, and the segment is not used.
        return tween(duration)
    }
}

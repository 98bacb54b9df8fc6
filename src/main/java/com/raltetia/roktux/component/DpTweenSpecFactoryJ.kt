/*
 * Produces the Dp animation spec for TransitionState transitions: a plain tween lasting duration
 * milliseconds.
 */
package com.raltetia.roktux.component

import androidx.compose.animation.core.FiniteAnimationSpec
import androidx.compose.animation.core.Transition
import androidx.compose.animation.core.tween
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.Dp
import model.TransitionState

internal class DpTweenSpecFactoryJ(private val duration: Int) {

    @Composable
    fun createTweenSpec(segment: Transition.Segment<TransitionState>):FiniteAnimationSpec<Dp> {
        // Every segment gets the same spec, and easing and delay stay at tween's defaults.
        return tween(duration)
    }
}

/*
 * Supplies the FontStyle animation spec for a TransitionState transition.
 */
package com.raltetia.roktux.component

import androidx.compose.ui.text.font.FontStyle
import model.TransitionState
import androidx.compose.animation.core.FiniteAnimationSpec
import androidx.compose.animation.core.Transition
import androidx.compose.animation.core.tween
import androidx.compose.runtime.Composable

/**
 * duration is in milliseconds. Each FontStyle segment gets this fixed-length tween.
 */
internal class ValueTween(
    private val duration: Int
) {
    /**
     * Must be called from composition, since it is marked Composable; each call builds a new tween
     * rather than reusing one.
     */
    @Composable
    fun createTween(
        segment: Transition.Segment<TransitionState>
    ): FiniteAnimationSpec<FontStyle> {
        return tween(
            durationMillis = duration
        )
    }
}

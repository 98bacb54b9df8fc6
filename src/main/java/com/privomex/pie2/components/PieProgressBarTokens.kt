package com.privomex.pie2.components

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Immutable
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * Progress Bar Tokens
 *
 * Collection of semantic tokens and functions for the PieProgressBar component.
 *
 * Tokens have semantic names and map to the tokens of existing components.
 *
 */
object PieProgressBarTokens {
    private val trackSpacing = 0.dp
    /**
     * Negative, so the track is shifted 10dp against the positive axis.
     */
    private val trackOffset = (-10).dp

    fun getTrackOffset(): Dp = trackOffset

    @Immutable
    data class Colors(
        val progressColor: Color,
        val trackColor: Color
    ) {
        /**
         * Returns State that holds the latest colour after each recomposition, so readers of the
         * State see updates without re-calling this.
         */
        @Composable
        fun progressColor() = rememberUpdatedState(progressColor)

        @Composable
        fun trackColor() = rememberUpdatedState(trackColor)
    }
}

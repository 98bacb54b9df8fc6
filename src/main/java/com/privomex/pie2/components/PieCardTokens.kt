/*
 * Maps a card's ButtonStyle3 variant to a theme-derived border, color set and shadow list. Default
 * and Inverse get theme shadows and no border, while Outline and InverseOutline get a border and
 * no shadow. Default and Outline share the surface palette, and both inverse variants use the
 * inverse palette. Colors hands each value to composables as State and picks the disabled
 * background from PieEnabledState.
 */
package com.privomex.pie2.components

import androidx.compose.foundation.BorderStroke
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Immutable
import androidx.compose.runtime.State
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shadow
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.dp
import com.privomex.pie2.utils.strokeWidth
import theme.RippleStyle
import theme.ThemeValues

object PieCardTokens {

    /**
     * Read from the theme, so it is only available during composition.
     */
    val shape: Shape
        @Composable get() = ThemeValues.shapes.card
    val borderWidth = strokeWidth
    val defaultStyle = RippleStyle.Default

    // Room around the card for the largest blur of its shadows.
    val shadowPadding = 6.dp

    @Composable
    fun borderStroke(variant: ButtonStyle3): BorderStroke? {
        return when (variant) {
            ButtonStyle3.Default, ButtonStyle3.Inverse -> null
            ButtonStyle3.Outline -> BorderStroke(borderWidth, ThemeValues.colors.outline)
            ButtonStyle3.InverseOutline -> BorderStroke(borderWidth, ThemeValues.colors.inverseOutline)
        }
    }


    @Composable
    fun colors(variant: ButtonStyle3): Colors = when (variant) {
        ButtonStyle3.Default,
        ButtonStyle3.Outline -> Colors(
            activeOverlayColor = ThemeValues.colors.neutralOverlay,
            backgroundColor = ThemeValues.colors.surface,
            contentColor = ThemeValues.colors.onSurface,
            disabledBackgroundColor = ThemeValues.colors.surfaceDisabled
        )

        ButtonStyle3.Inverse,
        ButtonStyle3.InverseOutline -> Colors(
            activeOverlayColor = ThemeValues.colors.inverseOverlay,
            backgroundColor = ThemeValues.colors.inverseSurface,
            contentColor = ThemeValues.colors.inverseOnSurface,
            disabledBackgroundColor = ThemeValues.colors.inverseSurfaceDisabled
        )
    }

    @Composable
    fun elevation(variant: ButtonStyle3): List<Shadow>? = when (variant) {
        ButtonStyle3.Default, ButtonStyle3.Inverse -> ThemeValues.elevations.shadows
        ButtonStyle3.Outline, ButtonStyle3.InverseOutline -> null
    }

    @Immutable
    data class Colors(
        private val activeOverlayColor: Color,
        private val backgroundColor: Color,
        private val contentColor: Color,
        private val disabledBackgroundColor: Color
    ) {
        /**
         * rememberUpdatedState returns a State that tracks the latest color across recompositions
         * without restarting anything.
         */
        @Composable
        fun activeOverlayColor(): State<Color> {
            return rememberUpdatedState(activeOverlayColor)
        }

        @Composable
        fun backgroundColor(state: PieEnabledState): State<Color> {
            // For example, Disabled yields surfaceDisabled under the Default palette and
            // inverseSurfaceDisabled under the inverse one.
            return rememberUpdatedState(when (state) {
                PieEnabledState.Default -> backgroundColor
                PieEnabledState.Disabled -> disabledBackgroundColor
            })
        }

        @Composable
        fun contentColor(): State<Color> {
            return rememberUpdatedState(contentColor)
        }
    }
}

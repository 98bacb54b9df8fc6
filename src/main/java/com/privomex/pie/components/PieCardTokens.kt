/*
 * Maps a ButtonStyle variant to card styling read from AppTheme: border stroke, colors and shadow,
 * with an enabled state also feeding the colors. Inverse variants draw from the inverse palette
 * and the others from the default one. Outline variants get a border and no shadow, while Default
 * and Inverse get the theme's card elevation and no border, so every variant has exactly one of
 * the two. CardColors bundles the three resulting colors.
 */
package com.privomex.pie.components

import androidx.compose.foundation.BorderStroke
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shadow
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.Dp
import com.privomex.pie.utils.lineWidth
import app.theme.AppTheme

internal object PieCardTokens {
    val shape: Shape @Composable get() = AppTheme.shapes.card
    /**
     * Shared by both outline strokes, so this one value sets the border thickness for either
     * palette.
     */
    val borderWidth: Dp = lineWidth

    @Composable
    fun borderStroke(variant: ButtonStyle): BorderStroke? {
        // Default and Inverse return null, which means no border is drawn for the filled variants.
        return when (variant) {
            ButtonStyle.Default,
            ButtonStyle.Inverse -> null

            ButtonStyle.Outline -> {
                BorderStroke(borderWidth, AppTheme.colors.borderDefault)
            }

            ButtonStyle.InverseOutline -> {
                BorderStroke(borderWidth, AppTheme.colors.borderInverse)
            }
        }
    }

    @Composable
    fun colors(
        state: PieCardEnabledState,
        variant: ButtonStyle
    ): CardColors {
        // Only the background depends on the enabled state, so ripple and text colors stay the
        // same when disabled.
        return when (variant) {
            ButtonStyle.Default,
            ButtonStyle.Outline ->
                CardColors(
                    backgroundColor = when (state) {
                        PieCardEnabledState.Default -> AppTheme.colors.backgroundDefault
                        PieCardEnabledState.Disabled -> AppTheme.colors.backgroundDisabled
                    },
                    rippleColor = AppTheme.colors.rippleDefault,
                    textColor = AppTheme.colors.contentDefault
                )

            ButtonStyle.Inverse,
            ButtonStyle.InverseOutline ->
                CardColors(
                    backgroundColor = when (state) {
                        PieCardEnabledState.Default -> AppTheme.colors.backgroundInverse
                        PieCardEnabledState.Disabled -> AppTheme.colors.backgroundInverseDisabled
                    },
                    rippleColor = AppTheme.colors.rippleInverse,
                    textColor = AppTheme.colors.contentInverse
                )
        }
    }

    @Composable
    fun elevation(variant: ButtonStyle): List<Shadow>? {
        // Outline variants get null here because their border takes the place of a shadow.
        return when (variant) {
            ButtonStyle.Default,
            ButtonStyle.Inverse -> AppTheme.elevation.card

            ButtonStyle.Outline,
            ButtonStyle.InverseOutline -> null
        }
    }

    /**
     * Plain class with hand-written equality over all three colors, so two instances holding the
     * same colors compare equal and hash alike. Its toString labels them as Colors.
     */
    class CardColors constructor(
        backgroundColor: Color,
        rippleColor: Color,
        textColor: Color
    ) {
        val backgroundColor: Color = backgroundColor
        val rippleColor: Color = rippleColor
        val textColor: Color = textColor

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is CardColors) return false
            if (backgroundColor != other.backgroundColor) return false
            if (rippleColor != other.rippleColor) return false
            if (textColor != other.textColor) return false
            return true
        }

        override fun hashCode(): Int {
            var result = backgroundColor.hashCode()
            result = 31 * result + rippleColor.hashCode()
            result = 31 * result + textColor.hashCode()
            return result
        }

        override fun toString(): String {
            return "Colors(backgroundColor=$backgroundColor, rippleColor=$rippleColor, textColor=$textColor)"
        }
    }
}

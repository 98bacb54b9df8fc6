/*
 * Supplies the theme-derived padding, text styles and colors for a form label, its trailing part
 * and its optional marker. Every getter is composable and builds a fresh value from ThemeValues on
 * each read.
 */
package com.privomex.pie2.components

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import theme.ThemeValues

internal object PieFormLabelTokens {

    /**
     * Only the bottom edge is set; the other edges stay at zero.
     */
    val containerPaddingValues: PaddingValues
        @Composable
        get() =
            PaddingValues(
                bottom = ThemeValues.spacings.labelBottom,
            )

    val trailingPadding: PaddingValues
        @Composable
        get() =
            PaddingValues(
                start = ThemeValues.spacings.trailingStart,
            )

    val optionalPadding: PaddingValues
        @Composable
        get() =
            PaddingValues(
                start = ThemeValues.spacings.optionalStart,
            )

    val labelTextStyle
        @Composable
        get() = ThemeValues.typography.labelStyle

    val contentTextStyle
        @Composable
        get() = ThemeValues.typography.contentStyle

    val colors: Colors
        @Composable
        get() =
            Colors(
                contentColor = ThemeValues.colors.content,
                errorColor = ThemeValues.colors.error,
                labelColor = ThemeValues.colors.label,
            )

    /**
     * Groups the three label colors so callers get them from one composable read of the theme.
     */
    data class Colors(
        val contentColor: Color,
        val errorColor: Color,
        val labelColor: Color,
    )
}

/*
 * Turns component sizes and color styles into spinner diameter, stroke width and color. The size
 * and strokeWidth lookups are fixed. The color lookup reads the current theme, so it follows theme
 * changes.
 */
package com.privomex.pie2.components

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import theme.ThemeValues

internal object PieSpinnerTokens {
    /** Spinner sizes for each ComponentSize */
    @Composable
    fun size(size: ComponentSize): Dp = when (size) {
        ComponentSize.ExtraSmall -> 16.dp
        ComponentSize.Small -> 20.dp
        ComponentSize.Medium -> 24.dp
        ComponentSize.Large -> 32.dp
        ComponentSize.ExtraLarge -> 48.dp
    }

    /** Spinner stroke widths for different sizes */
    @Composable
    fun strokeWidth(size: ComponentSize): Dp = when (size) {
        // The three smallest sizes share one stroke width; for example, a Medium spinner is 24.dp
        // across with a 2.dp stroke, while ExtraLarge is 48.dp with 4.dp.
        ComponentSize.ExtraSmall, ComponentSize.Small, ComponentSize.Medium -> 2.dp
        ComponentSize.Large -> 3.dp
        ComponentSize.ExtraLarge -> 4.dp
    }

    /** Color specifications for different ColorStyle variants */
    @Composable
    fun color(variant: ColorStyle): Color {
        val bg = ThemeValues.colors
        // The when covers every ColorStyle, and each branch calls a theme accessor rather than a
        // fixed color.
        return when (variant) {
            ColorStyle.Brand -> bg.brandColor()
            ColorStyle.Secondary -> bg.secondaryColor()
            ColorStyle.Dark -> bg.darkColor()
            ColorStyle.Inverse -> bg.inverseColor()
            ColorStyle.InverseLight -> bg.inverseLightColor()
        }
    }
}

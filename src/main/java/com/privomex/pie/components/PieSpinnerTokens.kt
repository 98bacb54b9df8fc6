/*
 * Maps a spinner Variant to a theme colour and a spinner Size to fixed dp dimensions. Each mapping
 * is a `when` expression with no else branch, so adding a Variant or Size constant stops
 * compilation until it gets a branch here. Colours are read from AppTheme.colors at call time, so
 * they follow the active theme. For example, Size.Large yields a 32.dp size with a 3.dp stroke.
 */
package com.privomex.pie.components

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.theme.AppTheme

object PieSpinnerTokens {
    @Composable
    fun color(variant: Variant): Color =
        when (variant) {
            Variant.Brand -> AppTheme.colors.spinnerBrand()
            Variant.Secondary -> AppTheme.colors.spinnerSecondary()
            Variant.Dark -> AppTheme.colors.spinnerDark()
            Variant.Inverse -> AppTheme.colors.spinnerInverse()
            Variant.InverseLight -> AppTheme.colors.spinnerInverseLight()
        }

    /**
     * Returns constant dp values, yet is marked composable, so it can only be called from a
     * composition.
     */
    @Composable
    fun size(size: Size): Dp =
        when (size) {
            Size.ExtraSmall -> 16.dp
            Size.Small -> 20.dp
            Size.Medium -> 24.dp
            Size.Large -> 32.dp
            Size.ExtraLarge -> 48.dp
        }

    /**
     * Separate from size, so stroke grows in steps: 2.dp up to Medium, then 3.dp and 4.dp.
     */
    @Composable
    fun strokeWidth(size: Size): Dp =
        when (size) {
            Size.ExtraSmall -> 2.dp
            Size.Small -> 2.dp
            Size.Medium -> 2.dp
            Size.Large -> 3.dp
            Size.ExtraLarge -> 4.dp
        }
}

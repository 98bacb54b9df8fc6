/*
 * Supplies thumbnail styling values: corner shapes, theme-based colours, padding and fixed
 * dimensions. The outer and inner corner shapes share one radius rule, and the inner shape
 * subtracts the internal padding from that radius. The composable members read theme values, so
 * they can only be called during composition.
 */
package com.privomex.pie2.components

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.shape.CornerBasedShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Immutable
import androidx.compose.runtime.ReadOnlyComposable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.privomex.pie2.utils.strokeWidth
import res.Drawables
import theme.Palette
import theme.ThemeValues

internal object PieThumbnailTokens {
    @ReadOnlyComposable
    @Composable
    fun cornerShape(radius: CornerSize, size: Dp): CornerBasedShape =
        cornerSize(radius, size).let { RoundedCornerShape(it) }

    /**
     * Custom radii pass through unchanged. Auto picks 8dp below the size threshold and 12dp
     * otherwise; for example, 40dp gives 8dp and 48dp gives 12dp.
     */
    @ReadOnlyComposable
    @Composable
    private fun cornerSize(radius: CornerSize, size: Dp) =
        when (radius) {
            is CornerSize.Custom -> radius.cornerSize
            is CornerSize.Auto ->
                if (size < sizeThreshold) {
                    compactCornerRadius
                } else {
                    regularCornerRadius
                }
        }

    /**
     * Rebuilt on each read from the current theme colours, with the placeholder colour taken from
     * Palette.
     */
    val colors
        @ReadOnlyComposable
        @Composable
        get() = Palette.let {
            Colors(
                borderColor = ThemeValues.colors.border,
                placeholderColor = it.placeholder,
                placeholderBackgroundColor = ThemeValues.colors.placeholderBackground,
            )
        }

    /**
     * The inner radius is the outer radius minus internalPaddingDp, which already includes the
     * variant padding, so that padding is taken off once.
     */
    @ReadOnlyComposable
    @Composable
    fun innerCornerShape(radius: CornerSize, size: Dp, expanded: Boolean, variant: ThumbnailVariant): CornerBasedShape =
        cornerSize(radius, size)
            .minus(internalPaddingDp(expanded, variant))
            .let { RoundedCornerShape(it) }

    /**
     * Adds the variant padding to the theme's expanded or default spacing; innerCornerShape
     * subtracts this sum from the outer radius.
     */
    @ReadOnlyComposable
    @Composable
    fun internalPaddingDp(expanded: Boolean, variant: ThumbnailVariant) =
        paddingFor(variant) + if (expanded) ThemeValues.spacings.expandedPadding else ThemeValues.spacings.defaultPadding

    // Uniform padding of one eighth of the given height.
    fun heightPadding(height: Float) = PaddingValues((height * 0.125f).dp)

    val baseCornerRadius = strokeWidth

    val largeCornerRadius = 24.dp
    private val defaultCornerRadius = 8.dp

    /**
     * The comparison is strictly less-than, so a thumbnail of exactly 48dp already counts as
     * regular.
     */
    private val sizeThreshold = 48.dp

    private val regularCornerRadius = 12.dp
    private val compactCornerRadius = 8.dp

    val brandPrimaryResId = Drawables.pie_logo_brand_universal_primary
    val smallSpacing = 8.dp

    @Immutable
    data class Colors(
        val borderColor: Color,
        val placeholderColor: Color,
        val placeholderBackgroundColor: Color,
    )
}

/*
 * Supplies the theme-derived icons, sizes, padding, spacing, ripple, text styles and colors an
 * accordion reads. The composable getters read ThemeValues on each access, so they must be called
 * from composition and follow the current theme. colors(EmphasisLevel) starts from the default
 * colors and swaps only the content background.
 */
package com.privomex.pie2.components

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Immutable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.Dp
import app.pie.PieDrawableIds
import theme.RippleStyle
import theme.ThemeValues

internal object PieAccordionTokens {
    val chevronUpIcon = PieDrawableIds.ic_pie_chevron_chevron_up

    val chevronDownIcon = PieDrawableIds.ic_pie_chevron_chevron_down

    val iconSize = PieIconTokens.largeIconSize

    /**
     * Icon and chevron colors are not passed here, so both take contentColor, which is
     * contentDefault.
     */
    val colors: Colors
        @Composable get() =
            Colors(
                contentColor = ThemeValues.colors.contentDefault,
                contentBackground = ThemeValues.colors.containerDefault,
            )

    val contentPaddingValues: PaddingValues
        @Composable get() =
            PaddingValues(
                start = ThemeValues.spacings.medium,
                end = ThemeValues.spacings.medium,
                bottom = ThemeValues.spacings.medium,
            )

    val itemSpacing: Dp
        @Composable get() = ThemeValues.spacings.medium

    val paddingValues: PaddingValues
        @Composable get() = PaddingValues(ThemeValues.spacings.medium)

    val rippleStyle: RippleStyle
        @Composable get() = RippleStyle.Default

    val secondaryTextStyle: TextStyle
        @Composable get() = ThemeValues.typography.caption

    @Composable
    fun primaryTextStyle(variant: AccordionVariant): TextStyle =
        when (variant) {
            // This when must cover every AccordionVariant, so a new variant will not compile until
            // it is given a style here.
            AccordionVariant.Default -> ThemeValues.typography.title
            AccordionVariant.LowEmphasis -> ThemeValues.typography.smallBold
        }

    /**
     * Default colors with the content background replaced by the one matching [contentBackground].
     */
    @Composable
    fun colors(contentBackground: EmphasisLevel): Colors =
        when (contentBackground) {
            // None clears the background so the surface behind shows through, while the content
            // color stays contentDefault.
            EmphasisLevel.None -> colors.copy(contentBackground = Color.Transparent)
            // Default matches the background that colors already sets, so this copy is equal to
            // colors.
            EmphasisLevel.Default -> colors.copy(contentBackground = ThemeValues.colors.containerDefault)
            EmphasisLevel.Strong -> colors.copy(contentBackground = ThemeValues.colors.containerStrong)
            EmphasisLevel.Inverse -> colors.copy(contentBackground = ThemeValues.colors.containerInverse)
            EmphasisLevel.Subtle -> colors.copy(contentBackground = ThemeValues.colors.containerSubtle)
        }

    /**
     * iconColor and chevronColor get their value when the object is built, so a copy that changes
     * only contentColor keeps the old icon and chevron colors.
     */
    @Immutable
    data class Colors(
        val contentColor: Color,
        val iconColor: Color = contentColor,
        val chevronColor: Color = contentColor,
        val contentBackground: Color,
    )
}

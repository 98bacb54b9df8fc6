package com.privomex.pie.components

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.Dp
import app.theme.AppTheme
import icon.DrawableResources

/**
 * Centralized tokens for the Pie Accordion component.
 */
object PieAccordionTokens {
    /**
     * Retrieves the appropriate color scheme — contentColor, iconColor, and chevronColor.
     *
     * @return [Colors] containing all color scheme for elements within the component.
     */
    val colors: Colors
        /**
         * Only contentColor is passed, so iconColor and chevronColor take their defaults and all
         * three colors match. The getter is composable and rebuilds the value on each read, so it
         * can only be read during composition.
         */
        @Composable get() = Colors(
            contentColor = AppTheme.colors.onSurface
        )

    /**
     * @return [PaddingValues] providing paddings for accordion header.
     */
    val paddingValues: PaddingValues
        /**
         * A single value applies medium spacing to all four sides of the header.
         */
        @Composable get() = PaddingValues(AppTheme.dimens.spacing.medium)

    /**
     * @return [PaddingValues] providing paddings for accordion expanded content.
     */
    val contentPaddingValues: PaddingValues
        /**
         * Top is left out and so defaults to zero. The expanded content starts right below the
         * header's own bottom padding instead of adding a second gap.
         */
        @Composable get() =
            PaddingValues(
                start = AppTheme.dimens.spacing.medium,
                end = AppTheme.dimens.spacing.medium,
                bottom = AppTheme.dimens.spacing.medium
            )

    /**
     * @return [Dp] for AppTheme.dimens.spacing.medium providing spacing between accordion items.
     */
    val itemSpacing: Dp
        @Composable get() = AppTheme.dimens.spacing.medium

    /**
     * Retrieves the appropriate typography token for the primary text.
     *
     * @return [TextStyle] for the primary text, considering the provided [variant].
     */
    @Composable
    fun primaryTextStyle(variant: AccordionStyle): TextStyle = when (variant) {
        // The when has no else branch, so a new AccordionStyle value will not compile until it is
        // mapped here.
        AccordionStyle.Default -> AppTheme.typography.primary
        AccordionStyle.LowEmphasis -> AppTheme.typography.primaryLowEmphasis
    }

    /**
     * @return [TextStyle] for the secondary text.
     */
    val secondaryTextStyle: TextStyle
        @Composable get() = AppTheme.typography.secondary

    /**
     * @return Drawable resource id for the chevron up icon.
     */
    val chevronUpIcon: Int = DrawableResources.ic_pie_chevron_chevron_up

    /**
     * @return Drawable resource id for the chevron down icon.
     */
    val chevronDownIcon: Int = DrawableResources.ic_pie_chevron_chevron_down

    /**
     * @return [Dp] default size (and spacing) for the icon.
     */
    val defaultSpacing = getIconSize()

    /**
     * Represents the color configuration for an accordion component.
     *
     * @property contentColor Color for the main content text.
     * @property iconColor Color for accordion-related icons.
     * @property chevronColor Color for the chevron/indicator icon.
     */
    data class Colors(
        val contentColor: Color,
        val iconColor: Color = contentColor,
        val chevronColor: Color = contentColor
    )
}

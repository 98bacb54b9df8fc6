package com.privomex.pie2.components

import androidx.annotation.DrawableRes
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.pie.PieDrawableIds
import theme.RippleStyle
import theme.ThemeValues

/**
 * A singleton object that provides design tokens for the Pie Tooltip component.
 * This object centralizes the styling and layout constants for tooltips, including colors,
 * padding, shapes, and typography.
 */
object PieTooltipTokens {

    /**
     * A data class to group the background and content colors for a specific tooltip variant.
     *
     * @property backgroundColor The [Color] to be used for the tooltip's background.
     * @property textColor The [Color] to be used for the tooltip's title and body text.
     * @property iconColor The [Color] to be used for the tooltip's icon. Defaults to the textColor.
     */
    data class Colors(
        val backgroundColor: Color,
        val textColor: Color,
        val iconColor: Color = textColor, // Defaulting iconColor to textColor
    )

    /**
     * The default size for the action buttons within the tooltip, set to an extra-small variant.
     */
    val size = ComponentSize2.ExtraSmall

    /**
     * Maps a [TooltipVariant] to a corresponding [ButtonVariant] for consistent button styling.
     *
     * @param variant The tooltip variant to map.
     * @return The corresponding [ButtonVariant].
     */
    fun toButtonVariant(variant: TooltipVariant): ButtonStyle2 {
        // Each tooltip variant takes the opposite button variant: Default gets InverseGhost and
        // Inverse gets Ghost. The when has no else branch, so a new TooltipVariant will not
        // compile until it is mapped here.
        return when (variant) {
            TooltipVariant.Default -> ButtonStyle2.InverseGhost
            TooltipVariant.Inverse -> ButtonStyle2.Ghost
        }
    }

    /**
     * The asset ID for the close icon, using a drawable from the Pie design system.
     */
    @get:DrawableRes
    val closeIconRes = PieDrawableIds.ic_pie_functionality_close

    /**
     * A composable property that provides the default shape for tooltip containers,
     * derived from the theme's shape values.
     */
    val tooltipShape: Shape
        /**
         * These getters are composable, so they can only be read during composition. Each read
         * takes the current theme value rather than one fixed when the object is first loaded.
         */
        @Composable get() = ThemeValues.shapes.rounded

    /**
     * A composable property that provides the typography style for the title text within a tooltip,
     * taken from the theme's typography.
     */
    val titleTextStyle: TextStyle
        @Composable get() = ThemeValues.typography.titleText

    /**
     * A composable property that provides the typography style for the body text within a tooltip,
     * taken from the theme's typography.
     */
    val bodyTextStyle: TextStyle
        @Composable get() = ThemeValues.typography.bodyText

    /**
     * A composable property that provides the padding for the tooltip's content area,
     * derived from the theme's spacing values.
     */
    val tooltipPaddingValues: PaddingValues
        /**
         * A new PaddingValues is built on each read, with large spacing on the left and right and
         * small spacing on the top and bottom.
         */
        @Composable get() = PaddingValues(
            horizontal = ThemeValues.spacings.large,
            vertical = ThemeValues.spacings.small
        )

    /**
     * A composable property that provides the margin for the tooltip's container,
     * derived from the theme's spacing values.
     */
    val tooltipMargin: Dp
        @Composable get() = ThemeValues.spacings.medium

    /**
     * A fixed 20.dp size.
     */
    val iconSize: Dp = 20.dp

    /** The dismiss icon's unbounded ripple reaches as far as the icon is wide. */
    val dismissRippleRadius: Dp = iconSize

    /** The pointer is a triangle this tall, inset this far from the tooltip's corner. */
    val pointerSize: Dp = 8.dp

    val pointerInset: Dp = 16.dp

    /**
     * A fixed 8.dp spacing.
     */
    val iconSpacing: Dp = 8.dp

    /**
     * A fixed 20.dp end padding.
     */
    val tooltipEndPadding: Dp = 20.dp

    /**
     * A fixed 20.dp top padding.
     */
    val tooltipTopPadding: Dp = 20.dp

    /**
     * A composable property that provides the horizontal spacing between the tooltip's content and its icons,
     * derived from the theme's spacing values.
     */
    val contentHorizontalSpacing: Dp
        @Composable get() = ThemeValues.spacings.small

    /**
     * A composable property that provides the vertical spacing between the tooltip's title and body,
     * derived from the theme's spacing values.
     */
    val contentVerticalSpacing: Dp
        /**
         * The title-to-body spacing and tooltipMargin both read the medium spacing, so changing
         * that theme value moves both.
         */
        @Composable get() = ThemeValues.spacings.medium

    /**
     * A composable function that provides the correct [Colors] for a given [TooltipVariant].
     *
     * @param variant The [TooltipVariant] to get the colors for.
     * @return The [Colors] data class containing the appropriate colors for the specified variant.
     */
    @Composable
    fun colors(variant: TooltipVariant): Colors {
        // iconColor is left to its default, so for either variant the icon always uses the same
        // color as the text. Like toButtonVariant, this must list every TooltipVariant.
        return when (variant) {
            TooltipVariant.Default -> Colors(
                backgroundColor = ThemeValues.colors.defaultBackground(),
                textColor = ThemeValues.colors.defaultContent(),
            )

            TooltipVariant.Inverse -> Colors(
                backgroundColor = ThemeValues.colors.inverseBackground(),
                textColor = ThemeValues.colors.inverseContent(),
            )
        }
    }

    /**
     * A fixed number representing the maximum content width of tooltip.
     */
    val maxWidth: Dp = 280.dp

    /**
     * A fixed value used as the tooltip's placement.
     */
    val tooltipPlacement = RippleStyle.Default
}

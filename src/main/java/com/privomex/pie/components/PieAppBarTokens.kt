/*
 * Collects the visual tokens for the top app bar: colors, text styles, spacing, sizes and icon
 * resources, read from AppTheme or given as fixed values. Getters marked @Composable read the
 * theme on each access, so they can only be used inside composition, while plain vals are fixed
 * when the object first loads. The colors function picks one of three Colors sets from the variant
 * and, for Transparent, from the content mode. Callers then read each color through the Colors
 * getters. The nested Search and Popover objects hold the tokens for the search field and the
 * overflow popover.
 */
package com.privomex.pie.components

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.privomex.pie.utils.lineWidth
import icon.DrawableResources
import app.theme.AppTheme
import app.theme.MotionEasing

object PieAppBarTokens {

    /**
     * Holds the resolved colors for one bar configuration. When they are not passed,
     * scrolledBorderColor, scrolledBackgroundColor and searchQueryColor fall back to borderColor,
     * backgroundColor and contentColor, which works because Kotlin default arguments may refer to
     * earlier parameters.
     */
    data class Colors(
        // State
        private val scrollBehavior: ScrollBehavior?,
        private val backgroundColor: Color,
        private val borderColor: Color,
        private val scrolledBorderColor: Color = borderColor,
        // Foreground
        private val contentColor: Color,
        // Popover
        private val popoverBackgroundColor: Color,
        private val popoverIconColor: Color,
        private val scrolledBackgroundColor: Color = backgroundColor,
        // Search
        private val searchBackgroundColor: Color,
        private val searchCursorColor: Color,
        private val searchPlaceholderColor: Color,
        private val searchQueryColor: Color = contentColor,
    ) {
        // Main
        @Composable fun backgroundColor(): State<Color> = rememberUpdatedState(backgroundColor)

        /**
         * Like backgroundColor, this is wrapped in rememberUpdatedState, so a State read later
         * sees the color passed in the latest recomposition rather than the one from the first
         * composition.
         */
        @Composable fun borderColor(): State<Color> = rememberUpdatedState(borderColor)

        fun getContentColor(): Color = contentColor

        // Popover
        fun getPopoverBackgroundColor(): Color = popoverBackgroundColor

        fun getPopoverIconColor(): Color = popoverIconColor

        // Search
        fun getScrolledBackgroundColor(): Color = scrolledBackgroundColor

        fun getSearchBackgroundColor(): Color = searchBackgroundColor

        fun getSearchCursorColor(): Color = searchCursorColor

        fun getSearchPlaceholderColor(): Color = searchPlaceholderColor
    }

    /**
     * Tokens for the search field; height is a fixed 32 dp, while the shape, text style and
     * paddings follow the current theme.
     */
    object Search {

        // Shape
        val shape: Shape
            @Composable get() = AppTheme.shapes.medium

        // Appearance
        val textStyle: TextStyle
            @Composable get() = AppTheme.typography.bodyMedium

        // Spacing
        val paddingValues: PaddingValues
            @Composable get() = PaddingValues(end = AppTheme.spacing.medium.value)

        // Size
        val height: Dp = 32.dp

        // Text field
        val textFieldPaddingValues: PaddingValues
            @Composable get() = PaddingValues(start = AppTheme.spacing.small.value)

        // Button
        val closeIconRes: Int = DrawableResources.ic_pie_functionality_close
        val buttonStyle: ButtonVariant = ButtonVariant.GhostSecondary
    }

    val titleTextStyle: TextStyle
        @Composable get() = AppTheme.typography.titleMedium

    val titleProminentTextStyle: TextStyle
        @Composable get() = AppTheme.typography.titleLarge

    val secondaryTextTextStyle: TextStyle
        @Composable get() = AppTheme.typography.bodySmall

    // Motion
    private val animationSpec = MotionEasing.standardEasing

    object Popover {

        // Spacing
        val spacing: Dp
            @Composable get() = AppTheme.spacing.small.value

        // Icon
        val iconSize: Dp
            /**
             * Asks the icon-button tokens for the size that goes with IconSize.ExtraSmall, the
             * same value this object declares as size.
             */
            @Composable get() = PieIconButtonTokens.iconSize(PieAppBarTokens.size)

        // Appearance
        val textStyle: TextStyle
            @Composable get() = AppTheme.typography.bodyMedium
    }

    /**
     * BackNavigation maps to the left arrow; every other TopBarNavigation value falls to the else
     * branch and gets the close icon.
     */
    fun navigationIconRes(control: TopBarNavigation): Int =
        when (control) {
            is TopBarNavigation.BackNavigation -> DrawableResources.ic_pie_arrow_arrow_left
            else -> DrawableResources.ic_pie_functionality_close
        }

    val size = IconSize.ExtraSmall

    val height = lineWidth

    val moreIconRes: Int = DrawableResources.ic_pie_functionality_more_vertical

    val textOverflow: TextOverflow = TextOverflow.Ellipsis

    /**
     * Filled bars use the Ghost button style and Transparent bars use Inverse; the when is
     * exhaustive, so a new AppBarVariant must be added here.
     */
    fun iconStyle(variant: AppBarVariant): ButtonVariant =
        when (variant) {
            AppBarVariant.Filled -> ButtonVariant.Ghost
            AppBarVariant.Transparent -> ButtonVariant.Inverse
        }

    /**
     * Builds a new Colors from the current theme on each call; scrollBehavior is passed through
     * unchanged, and mode only matters for the Transparent variant.
     */
    @Composable
    fun colors(
        scrollBehavior: ScrollBehavior?,
        mode: TopBarContent,
        variant: AppBarVariant
    ): Colors =
        when (variant) {
            // No scrolled colors are passed, so scrolledBackgroundColor equals the theme
            // background and scrolledBorderColor equals the theme border.
            AppBarVariant.Filled ->
                Colors(
                    // State
                    scrollBehavior = scrollBehavior,
                    backgroundColor = AppTheme.colors.background,
                    borderColor = AppTheme.colors.border,
                    // Foreground
                    contentColor = AppTheme.colors.content,
                    // Popover
                    popoverBackgroundColor = AppTheme.colors.background,
                    popoverIconColor = AppTheme.colors.contentSubdued,
                    // Search
                    searchBackgroundColor = AppTheme.colors.background,
                    searchCursorColor = AppTheme.colors.accent,
                    searchPlaceholderColor = AppTheme.colors.contentSubdued
                )
            AppBarVariant.Transparent -> {
                when {
                    // Enum constants are never null, so the two checks after the first always hold
                    // and this branch is chosen by mode alone: any content other than
                    // ProminentTitle lands here.
                    mode !is TopBarContent.TitleContent.ProminentTitle &&
                        ScrollBehavior.ScrollBehaviorType.Pinned != null &&
                        ScrollBehavior.ScrollBehaviorType.EnterAlways != null -> {
                        // With no scrolled colors given, the scrolled state keeps the same
                        // background at alpha 0 and the Color.Transparent border.
                        Colors(
                            // State
                            scrollBehavior = scrollBehavior,
                            backgroundColor = AppTheme.colors.background.copy(alpha = 0f),
                            borderColor = Color.Transparent,
                            // Foreground
                            contentColor = AppTheme.colors.content,
                            // Popover
                            popoverBackgroundColor = AppTheme.colors.background,
                            popoverIconColor = AppTheme.colors.contentSubdued,
                            // Search
                            searchBackgroundColor = AppTheme.colors.background,
                            searchCursorColor = AppTheme.colors.accent,
                            searchPlaceholderColor = AppTheme.colors.contentSubdued
                        )
                    }
                    else -> {
                        // ProminentTitle case: unscrolled, the bar is transparent with no border,
                        // but the scrolled colors switch to the opaque theme background and the
                        // theme border.
                        Colors(
                            // State
                            scrollBehavior = scrollBehavior,
                            backgroundColor = AppTheme.colors.background.copy(alpha = 0f),
                            borderColor = Color.Transparent,
                            scrolledBorderColor = AppTheme.colors.border,
                            // Foreground
                            contentColor = AppTheme.colors.content,
                            // Popover
                            popoverBackgroundColor = AppTheme.colors.background,
                            popoverIconColor = AppTheme.colors.contentSubdued,
                            scrolledBackgroundColor = AppTheme.colors.background,
                            // Search
                            searchBackgroundColor = AppTheme.colors.background,
                            searchCursorColor = AppTheme.colors.accent,
                            searchPlaceholderColor = AppTheme.colors.contentSubdued
                        )
                    }
                }
            }
        }
}

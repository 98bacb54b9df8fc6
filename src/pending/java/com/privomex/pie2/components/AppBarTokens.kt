package com.privomex.pie2.components

import androidx.annotation.DrawableRes
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Immutable
import androidx.compose.runtime.State
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.privomex.pie2.utils.strokeWidth
import app.pie.PieDrawableIds
import theme.MotionTokens
import theme.ThemeValues

internal object AppBarTokens {
    /**
     * A data class representing the color scheme for the App Bar component.
     *
     * Background and border colors switch to their scrolled values while the
     * [scrollBehavior] reports a scrolled state.
     *
     * @property scrollBehavior The current scroll behavior which determines which colors to use
     * @property backgroundColor The background color for the non-scrolled state.
     * @property scrolledBackgroundColor The background color for the scrolled state.
     * Defaults to [backgroundColor] if not specified.
     * @property borderColor The border color for the non-scrolled state.
     * @property scrolledBorderColor The border color for the scrolled state.
     * Defaults to [borderColor] if not specified.
     * @property contentColor The default color for text and content in the App Bar.
     *
     * @property popoverBackgroundColor The background color for popover elements
     * within the App Bar.
     * @property popoverIconColor The color for icons within popovers in the App Bar.
     *
     * @property searchBackgroundColor The background color for the search field.
     * @property searchCursorColor The color for the cursor within the search field.
     * @property searchPlaceholderColor The color for the placeholder text within
     * the search field when empty.
     * @property searchQueryColor The color for the query text when search is active.
     * Defaults to [contentColor] if not specified.
     */
    @Immutable
    public data class Colors(
        val scrollBehavior: AppBarScrollBehavior?,
        // DEFAULT COLORS
        val backgroundColor: Color,
        val borderColor: Color,

        val scrolledBorderColor: Color = borderColor,
        val contentColor: Color,
        val popoverBackgroundColor: Color,
        val popoverIconColor: Color,
        val scrolledBackgroundColor: Color = backgroundColor,

        // SEARCH
        val searchBackgroundColor: Color,
        val searchCursorColor: Color,
        val searchPlaceholderColor: Color,
        val searchQueryColor: Color = contentColor,
    ) {
        @Composable
        public fun backgroundColor(): State<Color> {
            // rememberUpdatedState keeps one State instance across recompositions and refreshes
            // its value, so readers holding it see scroll changes. With no scrollBehavior the
            // non-scrolled colour is always used.
            return rememberUpdatedState(
                if (scrollBehavior != null && scrollBehavior.isScrolled()) {
                    scrolledBackgroundColor
                } else {
                    backgroundColor
                },
            )
        }

        @Composable
        public fun borderColor(): State<Color> {
            // Same rule as backgroundColor: scrolledBorderColor applies only while a non-null
            // behavior reports isScrolled.
            return rememberUpdatedState(
                if (scrollBehavior != null && scrollBehavior.isScrolled()) {
                    scrolledBorderColor
                } else {
                    borderColor
                },
            )
        }
    }

    /**
     * mode and the scroll type only affect the Transparent variant. Filled ignores both apart from
     * passing scrollBehavior through.
     */
    @Composable
    fun colors(
        scrollBehavior: AppBarScrollBehavior?,
        mode: TopBarComponent,
        variant: AppBarVariant,
    ): Colors {
        return when (variant) {
            AppBarVariant.Transparent -> {
                // Only Pinned and EnterAlways count; a null behavior or any other type leaves this
                // false.
                val isCollapsing =
                    scrollBehavior?.type == AppBarScrollBehavior.ScrollBehaviorType.Pinned ||
                        scrollBehavior?.type == AppBarScrollBehavior.ScrollBehaviorType.EnterAlways

                // A Prominent title or a Pinned/EnterAlways behavior gains a containerDefault
                // background and a borderDefault border once scrolled. The else branch leaves the
                // scrolled colours at their defaults, so that bar stays see-through when scrolled.
                if (mode is TopBarComponent.AppBar.ProminentAppBar || isCollapsing) {
                    Colors(
                        scrollBehavior = scrollBehavior,
                        backgroundColor = ThemeValues.colors.containerDefault.copy(alpha = 0f),
                        borderColor = Color.Transparent,
                        scrolledBorderColor = ThemeValues.colors.borderDefault,
                        contentColor = ThemeValues.colors.contentDefault,
                        popoverBackgroundColor = ThemeValues.colors.containerDefault,
                        popoverIconColor = ThemeValues.colors.contentSubdued,
                        scrolledBackgroundColor = ThemeValues.colors.containerDefault,
                        // SEARCH
                        searchBackgroundColor = ThemeValues.colors.containerDefault,
                        searchCursorColor = ThemeValues.colors.contentInteractive,
                        searchPlaceholderColor = ThemeValues.colors.contentSubdued,
                    )
                } else {
                    // Scrolled colours default to the transparent ones, so scrolling never adds a
                    // fill or border here.
                    Colors(
                        scrollBehavior = scrollBehavior,
                        // DEFAULT COLORS
                        backgroundColor = ThemeValues.colors.containerDefault.copy(alpha = 0f),
                        borderColor = Color.Transparent,

                        contentColor = ThemeValues.colors.contentDefault,
                        popoverBackgroundColor = ThemeValues.colors.containerDefault,
                        popoverIconColor = ThemeValues.colors.contentSubdued,
                        // SEARCH
                        searchBackgroundColor = ThemeValues.colors.containerDefault,
                        searchCursorColor = ThemeValues.colors.contentInteractive,
                        searchPlaceholderColor = ThemeValues.colors.contentSubdued,
                    )
                }
            }

            // Scrolled colours are left at their defaults, so a Filled bar looks the same scrolled
            // or not: opaque with a borderDefault border.
            AppBarVariant.Filled ->
                Colors(
                    scrollBehavior = scrollBehavior,
                    // DEFAULT COLORS
                    backgroundColor = ThemeValues.colors.containerDefault,
                    borderColor = ThemeValues.colors.borderDefault,

                    contentColor = ThemeValues.colors.contentDefault,
                    popoverBackgroundColor = ThemeValues.colors.containerDefault,
                    popoverIconColor = ThemeValues.colors.contentSubdued,

                    // SEARCH
                    searchBackgroundColor = ThemeValues.colors.containerDefault,
                    searchCursorColor = ThemeValues.colors.contentInteractive,
                    searchPlaceholderColor = ThemeValues.colors.contentSubdued,
                )
        }
    }

    /**
     * Close icon, touch target and button style are fixed. Padding, text style and shape read the
     * theme at call time.
     */
    object Search {
        /**
         * The padding values applied to the search field container.
         * Uses large end padding from the current theme spacings.
         */
        val paddingValues: PaddingValues
            /**
             * Only end padding is set; start, top and bottom are zero.
             */
            @Composable get() = PaddingValues(end = ThemeValues.spacings.large)

        /**
         * The text field padding values applied within the search field.
         * Uses small start padding from the current theme spacings.
         */
        val textFieldPaddingValues: PaddingValues
            /**
             * Only start padding is set; the other sides are zero.
             */
            @Composable get() = PaddingValues(start = ThemeValues.spacings.small)

        /**
         * Resource ID for the close icon displayed in the search field.
         */
        private val closeIconRes: Int = PieDrawableIds.ic_pie_functionality_close

        /**
         * Gets the close icon resource ID for the search field.
         * @return The resource ID for the close icon.
         */
        val closeIcon: Int
            get() = closeIconRes

        /**
         * Touch target size for the close button.
         */
        private val touchTargetSize = 32.dp

        /**
         * Gets the touch target size for the close button.
         * @return The size in dp of the touch target.
         */
        /** The search field is as tall as a small icon button. */
        val height: Dp = 40.dp

        val closeButtonTouchTargetSize: androidx.compose.ui.unit.Dp
            get() = touchTargetSize

        /**
         * The style variant applied to the close button within the search field.
         */
        private val closeButtonVariant: IconButtonStyle = IconButtonStyle.GhostSecondary

        /**
         * Gets the button style variant for the close button in the search field.
         * @return The button variant style.
         */
        val closeButtonStyle: IconButtonStyle
            get() = closeButtonVariant

        /**
         * Text style used for the content inside the search field.
         * Uses the smallBold typography style from the current theme.
         */
        val textStyle: TextStyle
            @Composable get() = ThemeValues.typography.smallBold

        /**
         * Shape applied to the search field container.
         * Uses the rounded shape from the current theme.
         */
        val shape: Shape
            @Composable get() = ThemeValues.shapes.rounded
    }

    object Popover {
        /**
         * The size of icons used in the popover, derived from the PieIconButtonTokens
         * for the app bar corner size.
         */
        val iconSize: Dp
            /**
             * Tied to cornerSize (ExtraSmall), so changing cornerSize also resizes popover icons.
             */
            @Composable get() = PieIconButtonTokens.iconSize(AppBarTokens.cornerSize)

        /**
         * The spacing between elements inside the popover.
         * Uses the small spacing value from the current theme.
         */
        val spacing: Dp
            @Composable get() = ThemeValues.spacings.small

        /**
         * The text style used for content inside the popover.
         * Uses the smallBold typography style from the current theme.
         */
        val textStyle: TextStyle
            @Composable get() = ThemeValues.typography.smallBold
    }

    val titleTextStyle: TextStyle
        @Composable
        get() = ThemeValues.typography.title

    val titleProminentTextStyle: TextStyle
        @Composable
        get() = ThemeValues.typography.titleLarge

    fun iconButtonStyle(variant: AppBarVariant) =
        when (variant) {
            // Transparent bars use the Inverse style and Filled bars use Ghost. As a when
            // expression, this needs a branch for every new AppBarVariant.
            AppBarVariant.Filled -> IconButtonStyle.Ghost
            AppBarVariant.Transparent -> IconButtonStyle.Inverse
        }

    /**
     * Evaluated once when the object is initialised, outside composition, so it is a fixed value
     * rather than a theme read.
     */
    val strokeWidthValue = strokeWidth

    /**
     * Built once at object initialisation and shared by every use.
     */
    val animationSpec = MotionTokens.emphasizedEasing

    /**
     * Also read by Popover.iconSize.
     */
    val cornerSize = IconButtonSize.ExtraSmall

    val textOverflow = TextOverflow.Ellipsis

    val moreVerticalIcon = PieDrawableIds.ic_pie_functionality_more_vertical

    @DrawableRes
    fun icon(control: NavigationAction): Int =
        when (control) {
            is NavigationAction.Back -> PieDrawableIds.ic_pie_arrow_arrow_left
            // Add more cases with their associated icons here
        }
}

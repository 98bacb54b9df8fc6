/*
 * Resolves segmented-control dimensions, shapes, shadows, text styles and colors from ThemeValues
 * through composable getters, so each value is read during composition. Height bounds and icon
 * size are sent through fontScaled so they follow text scaling. Colors holds one snapshot of the
 * theme's colors and returns each one as State through rememberUpdatedState. Its equality is by
 * value over all nine colors.
 */
package com.privomex.pie2.components

import androidx.compose.runtime.Composable
import androidx.compose.runtime.ReadOnlyComposable
import androidx.compose.runtime.Stable
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.privomex.pie2.utils.fontScaled
import theme.RippleStyle
import theme.ThemeValues

object PieSegmentedControlTokens {

    // region Common Tokens

    val fixedPadding: Dp
        /**
         * ReadOnlyComposable lets this getter read the theme without creating its own composition
         * group. The same holds for every getter marked this way below.
         */
        @Composable
        @ReadOnlyComposable
        get() = ThemeValues.spacings.fixedInset()

    /**
     * The raw float 20 from 20.dp goes to fontScaled, which returns the Dp. The height bounds
     * below use the same pattern.
     */
    val iconSize: Dp
        @Composable
        @ReadOnlyComposable
        get() = 20.dp.value.fontScaled()

    /**
     * Before scaling, the upper bound is 64 for Large and 52 for Small. Together with minHeight
     * this gives ranges of 48–64 and 32–52. Unlike most tokens here, this function is not
     * ReadOnlyComposable.
     */
    @Composable
    fun maxHeight(size: SegmentedControlSize) = when (size) {
        SegmentedControlSize.Large -> 64.dp.value.fontScaled()
        SegmentedControlSize.Small -> 52.dp.value.fontScaled()
    }

    @Composable
    fun minHeight(size: SegmentedControlSize) = when (size) {
        SegmentedControlSize.Large -> 48.dp.value.fontScaled()
        SegmentedControlSize.Small -> 32.dp.value.fontScaled()
    }

    /**
     * Fluid width gets no horizontal inset, so its content keeps the full width. Fixed width uses
     * the theme's fixed inset.
     */
    @Composable
    @ReadOnlyComposable
    fun contentHorizontalPadding(width: SegmentedWidth) = when (width) {
        SegmentedWidth.Fixed -> fixedPadding
        SegmentedWidth.Fluid -> 0.dp
    }

    val minPadding: Dp
        @Composable
        @ReadOnlyComposable
        get() = ThemeValues.spacings.minInset()

    val shape: Shape
        @Composable
        @ReadOnlyComposable
        get() = ThemeValues.shapes.control()

    val thumbPadding: Dp
        @Composable
        @ReadOnlyComposable
        get() = ThemeValues.spacings.thumbInset()

    /**
     * Selected and unselected segments read separate elevation tokens, so the thumb's shadow
     * changes with the selection.
     */
    @Composable
    @ReadOnlyComposable
    fun thumbShadow(selected: Boolean) =
        if (selected) ThemeValues.elevations.selectedThumb() else ThemeValues.elevations.unselectedThumb()

    /**
     * The text style is picked first by size and then by selection, which gives four possible
     * theme styles.
     */
    @Composable
    @ReadOnlyComposable
    fun contentTextStyle(selected: Boolean, size: SegmentedControlSize) = when (size) {
        SegmentedControlSize.Large -> if (selected) ThemeValues.typography.largeSelected()
        else ThemeValues.typography.largeUnselected()

        SegmentedControlSize.Small -> if (selected) ThemeValues.typography.smallSelected()
        else ThemeValues.typography.smallUnselected()
    }

    /**
     * Large uses a fixed 10 dp that comes neither from the theme nor from fontScaled. Small
     * follows the theme's minimum inset.
     */
    @Composable
    @ReadOnlyComposable
    fun contentVerticalPadding(size: SegmentedControlSize): Dp = when (size) {
        SegmentedControlSize.Large -> 10.dp
        SegmentedControlSize.Small -> ThemeValues.spacings.minInset()
    }

    val contentSpacing: Dp
        @Composable
        @ReadOnlyComposable
        get() = ThemeValues.spacings.contentGap()

    /**
     * Each read builds a new Colors. Unselected text and icon share one theme color, and disabled
     * text and icon share another.
     */
    @Stable
    val colors: Colors
        @Composable
        get() = Colors(
            activeOverlayColor = ThemeValues.colors.activeOverlay(),
            backgroundColor = ThemeValues.colors.controlBackground(),
            thumbColor = ThemeValues.colors.thumb(),
            selectedTextColor = ThemeValues.colors.selectedText(),
            selectedIconColor = ThemeValues.colors.selectedIcon(),
            unselectedTextColor = ThemeValues.colors.unselectedContent(),
            unselectedIconColor = ThemeValues.colors.unselectedContent(),
            disabledTextColor = ThemeValues.colors.disabledContent(),
            disabledIconColor = ThemeValues.colors.disabledContent(),
        )

    // endregion

    // region Common Styles

    val defaultStyle = RippleStyle.Default

    // endregion

    // region Content

    @Stable
    class Colors(
        private val activeOverlayColor: Color,
        private val backgroundColor: Color,
        private val thumbColor: Color,
        private val selectedTextColor: Color,
        private val selectedIconColor: Color,
        private val unselectedTextColor: Color,
        private val unselectedIconColor: Color,
        private val disabledTextColor: Color,
        private val disabledIconColor: Color,
    ) {
        /**
         * Each accessor must be called during composition. It returns a State remembered at the
         * call site, and that State is updated to the latest color whenever this Colors changes.
         */
        @Composable
        fun activeOverlayColor() = rememberUpdatedState(activeOverlayColor)

        @Composable
        fun backgroundColor() = rememberUpdatedState(backgroundColor)

        @Composable
        fun thumbColor() = rememberUpdatedState(thumbColor)

        /**
         * Disabled takes precedence over selection. For example, selected = true with enabled =
         * false gives disabledTextColor. The icon colors follow the same order.
         */
        @Composable
        fun textColor(selected: Boolean, enabled: Boolean) = rememberUpdatedState(
            if (!enabled) disabledTextColor
            else if (selected) selectedTextColor else unselectedTextColor
        )

        @Composable
        fun iconColor(selected: Boolean, enabled: Boolean) = rememberUpdatedState(
            if (!enabled) disabledIconColor
            else if (selected) selectedIconColor else unselectedIconColor
        )

        /**
         * All nine colors are compared. Two instances built from the same theme values are
         * therefore equal, even though the colors getter creates a fresh instance on each read.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Colors) return false

            if (activeOverlayColor != other.activeOverlayColor) return false
            if (backgroundColor != other.backgroundColor) return false
            if (thumbColor != other.thumbColor) return false
            if (selectedTextColor != other.selectedTextColor) return false
            if (selectedIconColor != other.selectedIconColor) return false
            if (unselectedTextColor != other.unselectedTextColor) return false
            if (unselectedIconColor != other.unselectedIconColor) return false
            if (disabledTextColor != other.disabledTextColor) return false
            if (disabledIconColor != other.disabledIconColor) return false

            return true
        }

        /**
         * The hash combines the same nine fields that equals checks, using the usual multiplier of
         * 31. Equal instances therefore hash alike.
         */
        override fun hashCode(): Int {
            var result = activeOverlayColor.hashCode()
            result = 31 * result + backgroundColor.hashCode()
            result = 31 * result + thumbColor.hashCode()
            result = 31 * result + selectedTextColor.hashCode()
            result = 31 * result + selectedIconColor.hashCode()
            result = 31 * result + unselectedTextColor.hashCode()
            result = 31 * result + unselectedIconColor.hashCode()
            result = 31 * result + disabledTextColor.hashCode()
            result = 31 * result + disabledIconColor.hashCode()
            return result
        }

        /**
         * The output lists all nine colors by name.
         */
        override fun toString(): String {
            return "Colors(" +
                "activeOverlayColor=$activeOverlayColor" +
                ", backgroundColor=$backgroundColor" +
                ", thumbColor=$thumbColor" +
                ", selectedTextColor=$selectedTextColor" +
                ", selectedIconColor=$selectedIconColor" +
                ", unselectedTextColor=$unselectedTextColor" +
                ", unselectedIconColor=$unselectedIconColor" +
                ", disabledTextColor=$disabledTextColor" +
                ", disabledIconColor=$disabledIconColor" +
                ")"
        }
    }

    // endregion

}

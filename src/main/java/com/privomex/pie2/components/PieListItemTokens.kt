package com.privomex.pie2.components

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Stable
import androidx.compose.runtime.State
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.dp
import theme.RippleStyle
import theme.ThemeValues

/**
 * Design tokens for [PieListItem].
 */
internal object PieListItemTokens {
    /**
     * Default size for list items.
     */
    val defaultSize: Size = Size.Large
    
    /**
     * Minimum width and height for list items.
     */
    val minSize: DpSize = DpSize(32.dp, 24.dp)
    
    /**
     * Minimum height for list items.
     */
    val minHeight: Dp = 40.dp
    
    /**
     * Spacing between leading icon and labels.
     */
    val iconSpacing: Dp = PieIconTokens.largeIconSize
    
    /**
     * Vertical padding for list items.
     */
    val paddingVertical: Dp = PieIconTokens.largeIconSize
    
    /**
     * Default ripple style.
     */
    val shape = RippleStyle.Default
    
    /**
     * Default skeleton color.
     */
    val defaultStyle: SkeletonColor = SkeletonColor.Default
    
    /**
     * Horizontal padding for content area (excluding icons and labels).
     */
    val contentPaddingHorizontal: Dp
        /**
         * Theme-dependent values use composable getters and are re-read on each access; the fixed
         * sizes above are plain constants.
         */
        @Composable get() = ThemeValues.spacings.medium
    
    /**
     * Vertical padding for content area (excluding icons and labels).
     */
    @Composable
    fun contentPaddingVertical(variant: TextLineMode): Dp = when (variant) {
        // Single-line and multi-line items share the medium padding; only compact uses the smaller
        // one.
        TextLineMode.SingleLine,
        TextLineMode.MultiLine -> ThemeValues.spacings.medium

        TextLineMode.Compact -> ThemeValues.spacings.small
    }
    
    
    /**
     * Vertical spacing between primary and secondary label.
     */
    val skeletonVerticalSpacing: Dp
        @Composable get() = ThemeValues.spacings.xSmall
    
    /**
     * Text style for primary label.
     */
    val primaryTextStyle: TextStyle
        @Composable get() = ThemeValues.typography.bodyLarge
    
    /**
     * Text style for secondary label.
     */
    val secondaryTextStyle: TextStyle
        @Composable get() = ThemeValues.typography.bodySmall
    
    /**
     * Text style for meta label.
     */
    val metaTextStyle: TextStyle
        @Composable get() = ThemeValues.typography.bodySmall
    
    /**
     * Colors for list items
     */
    @Stable
    class Colors(
        val backgroundColor: Color,
        val rippleColor: Color,
        private val iconTint: Color,
        private val metaTextColor: Color,
        private val primaryTextColor: Color,
        private val secondaryTextColor: Color,
    ) {
        
        /**
         * Gets the icon tint for the list item, given whether it's enabled or not.
         */
        @Composable
        fun iconTint(enabled: Boolean): State<Color> {
            // rememberUpdatedState keeps one State across recompositions and updates its value;
            // when disabled, every content color becomes the same disabled color.
            return rememberUpdatedState(
                newValue = if (enabled) iconTint else DefaultDisabledContent,
            )
        }
        
        /**
         * Gets the meta text color for the list item, given whether it's enabled or not.
         */
        @Composable
        fun metaTextColor(enabled: Boolean): State<Color> {
            return rememberUpdatedState(
                newValue = if (enabled) metaTextColor else DefaultDisabledContent,
            )
        }
        
        /**
         * Same enabled rule as the icon tint and meta text.
         */
        @Composable
        fun primaryTextColor(enabled: Boolean): State<Color> {
            return rememberUpdatedState(
                newValue = if (enabled) primaryTextColor else DefaultDisabledContent,
            )
        }
        
        @Composable
        fun secondaryTextColor(enabled: Boolean): State<Color> {
            return rememberUpdatedState(
                newValue = if (enabled) secondaryTextColor else DefaultDisabledContent,
            )
        }
        
        /**
         * Compares all six colors, including the private ones, so two instances built from the
         * same theme are equal.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Colors) return false
            
            if (backgroundColor != other.backgroundColor) return false
            if (rippleColor != other.rippleColor) return false
            if (iconTint != other.iconTint) return false
            if (metaTextColor != other.metaTextColor) return false
            if (primaryTextColor != other.primaryTextColor) return false
            return secondaryTextColor == other.secondaryTextColor
        }
        
        /**
         * Uses the same six fields as equals; keep both lists in step so equal instances hash
         * alike.
         */
        override fun hashCode(): Int {
            var result = backgroundColor.hashCode()
            result = 31 * result + rippleColor.hashCode()
            result = 31 * result + iconTint.hashCode()
            result = 31 * result + metaTextColor.hashCode()
            result = 31 * result + primaryTextColor.hashCode()
            result = 31 * result + secondaryTextColor.hashCode()
            return result
        }
        
        override fun toString(): String {
            return "Colors(" +
                "backgroundColor=$backgroundColor, " +
                "rippleColor=$rippleColor, " +
                "iconTint=$iconTint, " +
                "metaTextColor=$metaTextColor, " +
                "primaryTextColor=$primaryTextColor, " +
                "secondaryTextColor=$secondaryTextColor)"
        }
        
        /**
         * Read from the theme on each access, so the disabled color follows theme changes; all
         * four content getters share it.
         */
        companion object {
            /**
             * Default color for disabled content.
             */
            val DefaultDisabledContent: Color
                @Composable get() = ThemeValues.colors.disabled
        }
    }
    
    /**
     * Gets `Colors` for a [PieListItem] based on the [background] style.
     */
    @Composable
    fun colors(background: SurfaceStyle): Colors {
        // Used as an expression, this when must cover every SurfaceStyle, so a new style needs its
        // own branch here.
        val backgroundColor = when (background) {
            SurfaceStyle.Default -> ThemeValues.colors.surface
            SurfaceStyle.Transparent -> ThemeValues.colors.transparent
        }

        // Only the primary label uses the primary color; icon, meta and secondary text all use
        // onSurface.
        val iconActiveColor = ThemeValues.colors.onSurface

        val metaActiveColor = ThemeValues.colors.onSurface

        val primaryActiveColor = ThemeValues.colors.primary

        val secondaryActiveColor = ThemeValues.colors.onSurface

        // The ripple color does not depend on the background style.
        val rippleColor = ThemeValues.colors.ripple


        return Colors(
            backgroundColor = backgroundColor,
            rippleColor = rippleColor,
            iconTint = iconActiveColor,
            metaTextColor = metaActiveColor,
            primaryTextColor = primaryActiveColor,
            secondaryTextColor = secondaryActiveColor,
        )
    }
}

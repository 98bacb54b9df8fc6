/*
 * Maps an avatar's color, emphasis, variant and size onto theme colors, ripple styles, paddings,
 * dimensions and text styles. Callers pick a Colors bundle with colors(), then ask it for
 * container and content State values per enabled flag. Unset overlay and disabled colors fall back
 * to theme defaults read during composition. Sizes and paddings start as raw dp numbers passed
 * through fontScaled, and all functions here are @Composable.
 */
package com.privomex.pie2.components

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Immutable
import androidx.compose.runtime.State
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.privomex.pie2.utils.fontScaled
import theme.ThemeValues
import theme.RippleStyle

object PieAvatarTokens {

    @Immutable
    class Colors(
        private val containerColor: Color,
        private val contentColor: Color,
        activeOverlayColor: Color? = null,
        disabledContainerColor: Color? = null
    ) {

        private val cachedActiveOverlayColor = activeOverlayColor
        val activeOverlayColor: Color
            @Composable get() = cachedActiveOverlayColor ?: DefaultActiveOverlayColor

        /**
         * Holds the disabledContainerColor argument and only affects containerColor(false).
         */
        private val cachedDisabledContentColor = disabledContainerColor
        @Composable
        fun containerColor(enabled: Boolean): State<Color> {
            // Example: enabled=false with no disabled color given yields
            // DefaultDisabledContainerColor from the theme, while enabled=true always yields the
            // constructor's containerColor.
            val targetValue =
                if (enabled) containerColor else cachedDisabledContentColor ?: DefaultDisabledContainerColor
            // rememberUpdatedState keeps one State across recompositions and writes the latest
            // target into it, so readers see the change when enabled flips.
            return rememberUpdatedState(targetValue)
        }

        @Composable
        fun contentColor(enabled: Boolean): State<Color> {
            // There is no per-instance disabled content color, so disabled content always uses the
            // theme default.
            val targetValue = if (enabled) contentColor else DefaultDisabledContentColor
            return rememberUpdatedState(targetValue)
        }

        /**
         * Compares the stored nullable values, not resolved defaults, so a null overlay and an
         * explicit color equal to the theme default make two instances unequal.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Colors) return false

            if (containerColor != other.containerColor) return false
            if (contentColor != other.contentColor) return false
            if (cachedActiveOverlayColor != other.cachedActiveOverlayColor) return false
            if (cachedDisabledContentColor != other.cachedDisabledContentColor) return false

            return true
        }

        /**
         * Combines the same four fields as equals with the usual 31 multiplier; null optionals
         * contribute 0, so equal instances hash equally.
         */
        override fun hashCode(): Int {
            var result = containerColor.hashCode()
            result = 31 * result + contentColor.hashCode()
            result = 31 * result + (cachedActiveOverlayColor?.hashCode() ?: 0)
            result = 31 * result + (cachedDisabledContentColor?.hashCode() ?: 0)
            return result
        }

        override fun toString(): String {
            return "Colors(containerColor=$containerColor, contentColor=$contentColor, activeOverlayColor=$cachedActiveOverlayColor, disabledContainerColor=$cachedDisabledContentColor)"
        }

        companion object {
            /**
             * Read from ThemeValues on each access, so they follow the current theme rather than
             * being fixed at construction.
             */
            val DefaultActiveOverlayColor @Composable get() = ThemeValues.colors.defaultActiveOverlay
            val DefaultDisabledContainerColor @Composable get() = ThemeValues.colors.defaultDisabledContainer
            val DefaultDisabledContentColor @Composable get() = ThemeValues.colors.defaultDisabledContent
        }
    }

    /**
     * Resolves by variant, then color, then emphasis. Only Neutral and Brand06 strong set an
     * active overlay, and no branch sets a disabled container color, so those fall back to theme
     * defaults; e.g. (Brand05, Subtle) gives brand05SubtleContainer with subtleContent.
     */
    @Composable
    fun colors(color: PieAvatarColor, emphasis: Emphasis, variant: PieAvatarVariant): Colors {
        return when (variant) {
            is PieAvatarVariant.Default -> when (color) {
                PieAvatarColor.Neutral -> when (emphasis) {
                    Emphasis.Strong -> Colors(
                        containerColor = ThemeValues.colors.neutralStrongContainer,
                        contentColor = ThemeValues.colors.neutralStrongContent,
                        activeOverlayColor = ThemeValues.colors.neutralStrongActiveOverlay,
                    )

                    Emphasis.Subtle -> Colors(
                        containerColor = ThemeValues.colors.neutralSubtleContainer,
                        contentColor = ThemeValues.colors.subtleContent,
                    )
                }

                PieAvatarColor.Brand06 -> when (emphasis) {
                    Emphasis.Strong -> Colors(
                        containerColor = ThemeValues.colors.brand06StrongContainer,
                        contentColor = ThemeValues.colors.brand06StrongContent,
                        activeOverlayColor = ThemeValues.colors.brand06StrongActiveOverlay,
                    )

                    Emphasis.Subtle -> Colors(
                        containerColor = ThemeValues.colors.brand06SubtleContainer,
                        contentColor = ThemeValues.colors.subtleContent,
                    )
                }

                PieAvatarColor.Brand03 -> when (emphasis) {
                    // Brand03, Brand04, Brand05 and BrandOrange strong share brandStrongContent
                    // and use the default overlay.
                    Emphasis.Strong -> Colors(
                        containerColor = ThemeValues.colors.brand03StrongContainer,
                        contentColor = ThemeValues.colors.brandStrongContent,
                    )

                    Emphasis.Subtle -> Colors(
                        containerColor = ThemeValues.colors.brand03SubtleContainer,
                        contentColor = ThemeValues.colors.subtleContent,
                    )
                }

                PieAvatarColor.Brand04 -> when (emphasis) {
                    Emphasis.Strong -> Colors(
                        containerColor = ThemeValues.colors.brand04StrongContainer,
                        contentColor = ThemeValues.colors.brandStrongContent,
                    )

                    Emphasis.Subtle -> Colors(
                        containerColor = ThemeValues.colors.brand04SubtleContainer,
                        contentColor = ThemeValues.colors.subtleContent,
                    )
                }

                PieAvatarColor.Brand05 -> when (emphasis) {
                    Emphasis.Strong -> Colors(
                        containerColor = ThemeValues.colors.brand05StrongContainer,
                        contentColor = ThemeValues.colors.brandStrongContent,
                    )

                    Emphasis.Subtle -> Colors(
                        containerColor = ThemeValues.colors.brand05SubtleContainer,
                        contentColor = ThemeValues.colors.subtleContent,
                    )
                }

                PieAvatarColor.BrandOrange -> when (emphasis) {
                    Emphasis.Strong -> Colors(
                        containerColor = ThemeValues.colors.brandOrangeStrongContainer,
                        contentColor = ThemeValues.colors.brandStrongContent,
                    )

                    Emphasis.Subtle -> Colors(
                        containerColor = ThemeValues.colors.brandOrangeSubtleContainer,
                        contentColor = ThemeValues.colors.subtleContent,
                    )
                }
            }
        }
    }

    @Composable
    fun paddingValues(size: PieSize): PaddingValues {
        // Only vertical padding is produced, so horizontal padding stays zero. Small and
        // ExtraLarge come from theme spacings, while Medium and Large are fixed.
        val verticalPadding = when (size) {
            PieSize.Small -> ThemeValues.spacings.avatarPaddingSmall
            PieSize.Medium -> 7.dp
            PieSize.Large -> 10.dp
            PieSize.ExtraLarge -> ThemeValues.spacings.avatarPaddingExtraLarge
        }
        // Passes the dp number as a Float, e.g. Medium gives 7f, and fontScaled returns the Dp
        // used for padding.
        return PaddingValues(vertical = verticalPadding.value.fontScaled())
    }

    @Composable
    fun rippleStyle(color: PieAvatarColor, emphasis: Emphasis, variant: PieAvatarVariant): RippleStyle {
        return when (variant) {
            is PieAvatarVariant.Default -> when (color) {
                PieAvatarColor.Neutral, PieAvatarColor.Brand06 -> when (emphasis) {
                    // For Neutral and Brand06, strong gets StrongAlpha on light themes and
                    // SoftAlpha on dark, and subtle gets Default on light and StrongAlpha on dark.
                    Emphasis.Strong -> if (ThemeValues.colors.isLight)  RippleStyle.StrongAlpha else RippleStyle.SoftAlpha
                    Emphasis.Subtle -> if (ThemeValues.colors.isLight) RippleStyle.Default  else RippleStyle.StrongAlpha

                }

                PieAvatarColor.BrandOrange -> when (emphasis) {
                    // Strong orange ignores the theme and always uses SoftAlpha.
                    Emphasis.Strong -> RippleStyle.SoftAlpha
                    Emphasis.Subtle -> if (ThemeValues.colors.isLight) RippleStyle.Default else RippleStyle.SoftAlpha
                }

                // These three colors ignore emphasis and depend only on light versus dark.
                PieAvatarColor.Brand03, PieAvatarColor.Brand04, PieAvatarColor.Brand05 -> if (ThemeValues.colors.isLight) RippleStyle.Default  else RippleStyle.StrongAlpha
            }
        }
    }

    @Composable
    fun size(size: PieSize): Dp {
        // Diameter in dp before scaling; e.g. Large maps to 40.dp, whose value 40f goes through
        // fontScaled to give the returned Dp.
        return when (size) {
            PieSize.Small -> 24.dp
            PieSize.Medium -> 32.dp
            PieSize.Large -> 40.dp
            PieSize.ExtraLarge -> 56.dp
        }.value.fontScaled()
    }

    @Composable
    fun textStyle(size: PieSize): TextStyle {
        // Each size has its own avatar text style from the theme typography, with no scaling
        // applied here.
        return when (size) {
            PieSize.Small -> ThemeValues.typography.avatarTextSmall
            PieSize.Medium -> ThemeValues.typography.avatarTextMedium
            PieSize.Large -> ThemeValues.typography.avatarTextLarge
            PieSize.ExtraLarge -> ThemeValues.typography.avatarTextExtraLarge
        }
    }
}

/*
 * PieChipTokens gathers the design values a chip needs: icon resource ids, sizes, paddings, shape,
 * text style, border and colors. Most values come from ThemeValues through @Composable getters, so
 * they can only be read during composition. ChipColors turns selection and ActionState into target
 * colors and animates each change with a 150 ms linear tween. In the loading state, the background
 * is an overlay composited over the base background. The last two functions map selection to a
 * spinner variant and a ripple style.
 */
package com.privomex.pie2.components

import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.animation.animateColorAsState
import androidx.compose.animation.core.Easing
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.tween
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import androidx.compose.runtime.ReadOnlyComposable
import androidx.compose.runtime.State
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.compositeOver
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.dp
import com.privomex.pie2.utils.strokeWidth
import app.pie.PieDrawableIds
import theme.RippleStyle
import theme.ThemeValues

object PieChipTokens {
    val closeIconResId = PieDrawableIds.ic_pie_functionality_close_circle_filled

    val checkIconResId = PieDrawableIds.ic_pie_functionality_check

    val maxLines = TextOverflow.Ellipsis

    // --- Sizing & Style ---
    val borderWidth: Dp = PieIconTokens.largeIconSize

    /**
     * Returns null for every case except the one the inline comment names, so a Default or Ghost
     * chip, a selected chip, or a Disabled or Loading chip gets no border. The stroke uses the
     * shared strokeWidth and the theme border color.
     */
    @Composable
    @ReadOnlyComposable
    fun borderStroke(selected: Boolean, state: ActionState, variant: ButtonStyle): BorderStroke? {
        val stroke = BorderStroke(strokeWidth, ThemeValues.colors.border)
        // Only unselected, enabled outline chips draw a border.
        return if (variant == ButtonStyle.Outline && state is ActionState.Enabled && !selected) stroke else null
    }

    /**
     * The default shape of the chip.
     * */
    val shape: Shape
        @Composable
        @ReadOnlyComposable
        get() = ThemeValues.shapes.chip

    /**
     * The padding values for the close icon within the chip.
     * */

    val closeIconPaddingValues: PaddingValues

        /**
         * Only the start side is set, so there is a gap between the close icon and the label, and
         * the other three sides are zero.
         */
        @Composable
        @ReadOnlyComposable
        get() = PaddingValues(
            start = ThemeValues.spacings.closeIconSpacing
        )

    /**
     * The default size of the chip icon.
     */
    val iconSize: Dp = 16.dp

    /**
     * Default padding values for the chip icon.
     */
    val iconPaddingValues: PaddingValues
        /**
         * Only the end side is set, which spaces the leading icon from the label.
         */
        @Composable
        @ReadOnlyComposable
        get() = PaddingValues(
            end = ThemeValues.spacings.iconSpacing
        )

    /**
     * Minimum size of the chip as a whole.
     */
    val minSize: DpSize = DpSize(48.dp, 32.dp)

    /**
     * Background colors for the chip of the given variant.
     */

    @Composable
    fun colors(variant: ButtonStyle): ChipColors = when (variant) {
        // No disabled color is passed, so a disabled Default chip falls back to the theme's
        // disabled background.
        ButtonStyle.Default -> ChipColors(backgroundColor = ThemeValues.colors.chipBackground)

        // Outline is transparent while enabled, but with no disabled color it still gets the theme
        // disabled background when disabled.
        ButtonStyle.Outline -> ChipColors(backgroundColor = Color.Transparent)
        // Ghost stays transparent when disabled, unless it is also selected, in which case
        // animatedBackgroundColor uses the theme default instead.
        ButtonStyle.Ghost -> ChipColors(
            backgroundColor = Color.Transparent,
            disabledBackgroundColor = Color.Transparent
        )

    }

    /**
     * Start padding is always contentSpacing. Example: a selected chip with a CloseIcon gets
     * closeIconSpacing on top, bottom and end. An unselected chip, or one with other trailing
     * content, gets iconSpacing on top and bottom and contentSpacing on end.
     */
    @Composable
    fun contentPaddingValues(
        selected: Boolean,
        trailingContent: ActionIcon,
    ): PaddingValues {
        // Vertical and end padding are tighter when a selected chip shows a close icon.
        val paddings = if (selected && trailingContent is ActionIcon.CloseIcon) {
            ThemeValues.spacings.closeIconSpacing to ThemeValues.spacings.closeIconSpacing
        } else {
            ThemeValues.spacings.iconSpacing to ThemeValues.spacings.contentSpacing
        }
        // The pair's first value is used for both top and bottom, and the second for end.
        val vertical = paddings.first
        val end = paddings.second

        return PaddingValues(
            start = ThemeValues.spacings.contentSpacing,
            top = vertical,
            end = end,
            bottom = vertical
        )
    }

    /**
     * Text style for the chip content.
     */
    val contentTextStyle: TextStyle
        @Composable
        @ReadOnlyComposable
        get() = ThemeValues.typography.chipLabel

    /**
     * Easing for the chip's color animations.
     */
    val backgroundAnimationSpec: Easing = LinearEasing

    /**
     * Only the variant-specific background colors are stored. Selected, overlay, content and
     * disabled colors are read from the theme through the companion at call time.
     */
    class ChipColors(
        private val backgroundColor: Color,
        private val disabledBackgroundColor: Color? = null,

        ) {
        companion object {
            private val defaultDisabledBackgroundColor @Composable
            @ReadOnlyComposable
            get() = ThemeValues.colors.disabledBackground

            private val defaultDisabledContentColor @Composable
            @ReadOnlyComposable
            get() = ThemeValues.colors.disabledContent

            val activeOverlayColor: Color
                @Composable
                @ReadOnlyComposable
                get() = ThemeValues.colors.activeOverlay

            private val selectedBackgroundColor @Composable
            @ReadOnlyComposable
            get() = ThemeValues.colors.selectedBackground

            private val selectedActiveOverlayColor @Composable
            @ReadOnlyComposable
            get() = ThemeValues.colors.selectedActiveOverlay

            val contentColor
                @Composable
                @ReadOnlyComposable get() = ThemeValues.colors.content

            private val selectedContentColor
                @Composable
                @ReadOnlyComposable
                get() = ThemeValues.colors.selectedContent
        }

        /**
         * Selection overrides the variant background with the theme selected background.
         */
        @Composable
        private fun currentBackgroundColor(selected: Boolean): Color =
            if (selected) selectedBackgroundColor else backgroundColor

        @Composable
        private fun currentContentColor(selected: Boolean): Color =
            if (selected) selectedContentColor else contentColor

        /**
         * Loading uses the same content color as Enabled, while Disabled ignores selection and
         * always uses the theme disabled content color.
         */
        @Composable
        fun animatedContentColor(
            selected: Boolean,
            state: ActionState
        ): State<Color> {
            val target = when (state) {
                is ActionState.Enabled -> currentContentColor(selected)
                is ActionState.Disabled -> defaultDisabledContentColor
                is ActionState.Loading -> currentContentColor(selected)
            }
            // Any change of target color is interpolated over 150 ms instead of switching at once.
            return animateColorAsState(
                targetValue = target,
                animationSpec = tween(
                    durationMillis = 150,
                    easing = backgroundAnimationSpec
                ),
                label = "ChipContent"
            )
        }

        @Composable
        fun animatedBackgroundColor(
            selected: Boolean,
            state: ActionState
        ): State<Color> {
            // In the Loading case, the selection-dependent overlay is composited over the current
            // background. For example, a selected chip shows selectedActiveOverlay over
            // selectedBackground.
            val target = when (state) {
                is ActionState.Enabled -> currentBackgroundColor(selected)
                is ActionState.Loading ->
                    animatedOverlayColor(selected).value.compositeOver(currentBackgroundColor(selected))

                is ActionState.Disabled ->
                    if (selected || disabledBackgroundColor == null) {
                        // A selected disabled chip, or a variant that set no disabled color, uses
                        // the theme disabled background.
                        defaultDisabledBackgroundColor
                    } else {
                        // This branch is reached only for an unselected chip whose variant set a
                        // disabled color, which here is Ghost (transparent).
                        disabledBackgroundColor
                    }
            }
            return animateColorAsState(
                targetValue = target,
                animationSpec = tween(
                    durationMillis = 150,
                    easing = backgroundAnimationSpec
                ),
                label = "ChipBackground"
            )
        }

        /**
         * No interpolation happens here. rememberUpdatedState gives back a State that holds the
         * latest target on each recomposition.
         */
        @Composable
        fun animatedOverlayColor(selected: Boolean): State<Color> {
            val target = if (selected) selectedActiveOverlayColor else activeOverlayColor
            return rememberUpdatedState(target)
        }

        /**
         * Equality uses the two constructor colors, which are the only per-instance state.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is ChipColors) return false

            if (backgroundColor != other.backgroundColor) return false
            if (disabledBackgroundColor != other.disabledBackgroundColor) return false

            return true
        }

        /**
         * The hash matches equals, and a null disabled color contributes 0.
         */
        override fun hashCode(): Int {
            var result = backgroundColor.hashCode()
            result = 31 * result + (disabledBackgroundColor?.hashCode() ?: 0)
            return result
        }

        override fun toString(): String {
            return "Colors(backgroundColor=$backgroundColor, disabledBackgroundColor=$disabledBackgroundColor)"
        }
    }

    /**
     * Selected chips use the Inverse spinner and unselected chips use Secondary.
     */
    fun variantTone(selected: Boolean): SpinnerVariant =
        if (selected) SpinnerVariant.Inverse else SpinnerVariant.Secondary

    /**
     * Selected chips use the SoftAlpha ripple and unselected chips use Default.
     */
    fun overlayMode(selected: Boolean): RippleStyle =
        if (selected) RippleStyle.SoftAlpha else RippleStyle.Default
}

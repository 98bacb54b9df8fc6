/*
 * Maps a button's size, variant and control state to visual tokens read from AppTheme: colors,
 * shape, minimum size, icon and label sizing, padding, ripple style, spinner look and outline
 * border. The caller builds a Colors object once through colors(state, size, variant), and the
 * ButtonColors methods on it then pick a concrete color for the stored ControlState. Each
 * size-based function switches on ButtonSizeDef, and minHeight and minWidth are derived from
 * minSize. Every function and getter here is @Composable, so it can only be called during
 * composition.
 */
package com.privomex.pie.components

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.material.ButtonColors
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.compositeOver
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.dp
import com.privomex.pie.utils.lineWidth
import com.privomex.pie.utils.squareDpSize
import app.theme.AppTheme
import app.theme.PieRippleStyle

internal object PieButtonTokens {
    /**
     * Holds one variant's base colors together with the state that selects among them. A null
     * overlay or disabled field falls back to a theme default in the companion. The iconColor and
     * disabledIconColor defaults are taken at construction, so passing only contentColor also sets
     * the icon color, and passing only disabledContentColor also sets the disabled icon color.
     */
    internal data class Colors(
        val state: ControlState,
        val backgroundColor: Color,
        val contentColor: Color,
        val activeOverlayColor: Color? = null,
        val iconColor: Color = contentColor,
        val disabledBackgroundColor: Color? = null,
        val disabledContentColor: Color? = null,
        val disabledIconColor: Color? = disabledContentColor,
    ) : ButtonColors {
        @Composable
        override fun backgroundColor(enabled: Boolean): State<Color> {
            // The enabled argument is not read; the stored state alone decides. Loading keeps the
            // base background but draws the overlay on top of it with compositeOver. The elvis
            // default is evaluated only when activeOverlayColor is null. Disabled ignores
            // backgroundColor entirely.
            val backgroundColor = when (state) {
                is ControlState.Enabled -> backgroundColor
                is ControlState.Loading -> activeOverlayColor?.compositeOver(backgroundColor)
                    ?: DefaultActiveOverlayColor.compositeOver(backgroundColor)

                is ControlState.Disabled -> disabledBackgroundColor
                    ?: DefaultDisabledBackgroundColor
            }
            // rememberUpdatedState gives callers a State whose value is refreshed to the newest
            // color on each recomposition.
            return rememberUpdatedState(backgroundColor)
        }

        @Composable
        override fun contentColor(enabled: Boolean): State<Color> {
            // Loading keeps the enabled content color, so only the background signals loading.
            val contentColor = when (state) {
                is ControlState.Enabled, is ControlState.Loading -> contentColor
                is ControlState.Disabled -> disabledContentColor
                    ?: DefaultDisabledContentColor
            }
            return rememberUpdatedState(contentColor)
        }

        @Composable
        fun iconColor(): State<Color> {
            // Not part of ButtonColors, so the button code must call it itself. A disabled icon
            // first uses disabledIconColor, which defaults to disabledContentColor. Only when both
            // are null does it use the theme disabled content color.
            val iconColor = when (state) {
                is ControlState.Enabled, is ControlState.Loading -> iconColor
                is ControlState.Disabled -> disabledIconColor
                    ?: DefaultDisabledContentColor
            }
            return rememberUpdatedState(iconColor)
        }

        /**
         * The getters run during composition and re-read the theme on every access. They run only
         * when the matching Colors field is null.
         */
        companion object {
            val DefaultActiveOverlayColor: Color
                @Composable
                get() = AppTheme.colors.defaultActiveOverlay

            val DefaultDisabledBackgroundColor: Color
                @Composable
                get() = AppTheme.colors.disabledBackground

            val DefaultDisabledContentColor: Color
                @Composable
                get() = AppTheme.colors.disabledContent
        }
    }

    internal val shape
        @Composable
        get() = AppTheme.shapes.button

    @Composable
    internal fun minSize(size: ButtonSizeDef): DpSize {
        // The two Small sizes share 40dp. minHeight and minWidth read their values from the DpSize
        // returned here.
        val buttonSizeDp = when (size) {
            ButtonSizeDef.Large -> 56.dp
            ButtonSizeDef.Medium -> 48.dp
            ButtonSizeDef.SmallExpressive, ButtonSizeDef.SmallProductive -> 40.dp
            ButtonSizeDef.ExtraSmall -> 32.dp
        }
        return squareDpSize(buttonSizeDp)
    }

    @Composable
    internal fun iconSize(size: ButtonSizeDef): Dp {
        return when (size) {
            ButtonSizeDef.Large, ButtonSizeDef.Medium -> getIconSize()
            // Only Large and Medium depend on getIconSize(). The smaller sizes use fixed icon
            // sizes.
            ButtonSizeDef.SmallExpressive, ButtonSizeDef.SmallProductive -> 20.dp
            ButtonSizeDef.ExtraSmall -> 16.dp
        }
    }

    @Composable
    internal fun labelTextStyle(size: ButtonSizeDef): TextStyle {
        // SmallExpressive shares the buttonLarge style with Large and Medium, so here it differs
        // from SmallProductive only in its label text.
        return when (size) {
            ButtonSizeDef.Large -> AppTheme.typography.buttonLarge
            ButtonSizeDef.Medium -> AppTheme.typography.buttonLarge
            ButtonSizeDef.SmallExpressive -> AppTheme.typography.buttonLarge
            ButtonSizeDef.SmallProductive -> AppTheme.typography.buttonSmall
            ButtonSizeDef.ExtraSmall -> AppTheme.typography.buttonExtraSmall
        }
    }

    @Composable
    internal fun paddingValues(size: ButtonSizeDef): PaddingValues {
        // Builds a (horizontal, vertical) pair. For example, Large gives spacingL horizontally and
        // 14dp vertically, and ExtraSmall gives spacingM and 6dp. Only the Small sizes take their
        // vertical padding from the theme.
        val (horizontal, vertical) = when (size) {
            ButtonSizeDef.Large -> AppTheme.dimens.spacingL.size to 14.dp
            ButtonSizeDef.Medium -> AppTheme.dimens.spacingL.size to 10.dp
            ButtonSizeDef.SmallExpressive, ButtonSizeDef.SmallProductive -> with(AppTheme.dimens) { spacingM.size to spacingS.size }
            ButtonSizeDef.ExtraSmall -> AppTheme.dimens.spacingM.size to 6.dp
        }
        return PaddingValues(horizontal = horizontal, vertical = vertical)
    }

    // The ripple strength per variant depends on the active color scheme.
    @Composable
    internal fun rippleStyle(variant: ButtonVariantDef): PieRippleStyle {
        // Primary is SoftAlpha in both schemes. In the dark scheme, Destructive and the three
        // inverse outline and ghost variants also soften. In the light scheme, both destructive
        // variants get StrongAlpha instead.
        return if (AppTheme.colors.isDark) {
            when (variant) {
                ButtonVariantDef.Primary,
                ButtonVariantDef.Destructive,
                ButtonVariantDef.InverseOutline,
                ButtonVariantDef.InverseGhost,
                ButtonVariantDef.InverseGhostLight,
                -> PieRippleStyle.SoftAlpha

                ButtonVariantDef.Secondary,
                ButtonVariantDef.Outline,
                ButtonVariantDef.Ghost,
                ButtonVariantDef.GhostDark,
                ButtonVariantDef.GhostSecondary,
                ButtonVariantDef.DestructiveGhost,
                ButtonVariantDef.Inverse,
                -> PieRippleStyle.Default
            }
        } else {
            when (variant) {
                ButtonVariantDef.Primary -> PieRippleStyle.SoftAlpha

                ButtonVariantDef.Secondary,
                ButtonVariantDef.Outline,
                ButtonVariantDef.Ghost,
                ButtonVariantDef.GhostDark,
                ButtonVariantDef.GhostSecondary,
                ButtonVariantDef.Inverse,
                ButtonVariantDef.InverseOutline,
                ButtonVariantDef.InverseGhost,
                ButtonVariantDef.InverseGhostLight,
                -> PieRippleStyle.Default

                ButtonVariantDef.Destructive,
                ButtonVariantDef.DestructiveGhost,
                -> PieRippleStyle.StrongAlpha
            }
        }
    }

    @Composable
    internal fun spinnerVariant(variant: ButtonVariantDef): Variant {
        // This is an exhaustive when used as a return value. Adding a ButtonVariantDef entry stops
        // compilation here until it is mapped, and the same holds for rippleStyle and colors.
        return when (variant) {
            ButtonVariantDef.Primary,
            ButtonVariantDef.InverseOutline,
            ButtonVariantDef.InverseGhost,
            -> Variant.Inverse

            ButtonVariantDef.Secondary,
            ButtonVariantDef.Outline,
            ButtonVariantDef.Ghost,
            ButtonVariantDef.GhostSecondary,
            ButtonVariantDef.DestructiveGhost,
            ButtonVariantDef.Inverse,
            -> Variant.Secondary

            ButtonVariantDef.GhostDark -> Variant.Dark

            ButtonVariantDef.Destructive,
            ButtonVariantDef.InverseGhostLight,
            -> Variant.InverseLight
        }
    }

    @Composable
    internal fun spinnerSize(size: ButtonSizeDef): Size {
        return when (size) {
            // Large and Medium share the medium spinner. All three smaller sizes use the small
            // spinner.
            ButtonSizeDef.Large, ButtonSizeDef.Medium -> Size.Medium
            ButtonSizeDef.SmallExpressive,
            ButtonSizeDef.SmallProductive,
            ButtonSizeDef.ExtraSmall,
            -> Size.Small
        }
    }

    @Composable
    internal fun iconPaddingValues(iconPosition: IconPosition): PaddingValues {
        // The wider spacingM gap goes on the side facing the label. Leading gives start spacingXs
        // and end spacingM, and Trailing gives the mirror. Any other position gets spacingXs on
        // both sides.
        return with(AppTheme.dimens) {
            PaddingValues(
                start = if (iconPosition == IconPosition.Trailing) spacingM.size else spacingXs.size,
                end = if (iconPosition == IconPosition.Leading) spacingM.size else spacingXs.size
            )
        }
    }

    @Composable
    internal fun minHeight(size: ButtonSizeDef): Dp {
        return minSize(size).height
    }

    @Composable
    internal fun minWidth(size: ButtonSizeDef): Dp {
        return minSize(size).width
    }

    @Composable
    internal fun colors(
        state: ControlState,
        size: ButtonSizeDef,
        variant: ButtonVariantDef,
    ): Colors {
        // Only Primary also depends on size. SmallProductive and ExtraSmall use the hover colors
        // and take pressedOverlay as their loading overlay. The ghost-style variants set
        // disabledBackgroundColor to white. Disabled Ghost therefore stays white with theme
        // disabled content, while disabled Outline falls back to the theme disabled background.
        return when (variant) {
            ButtonVariantDef.Primary -> when (size) {
                ButtonSizeDef.Large, ButtonSizeDef.Medium, ButtonSizeDef.SmallExpressive -> Colors(
                    state = state,
                    backgroundColor = AppTheme.colors.primary,
                    contentColor = AppTheme.colors.onPrimary,
                )

                ButtonSizeDef.SmallProductive, ButtonSizeDef.ExtraSmall -> Colors(
                    state = state,
                    backgroundColor = AppTheme.colors.primaryHover,
                    contentColor = AppTheme.colors.onPrimaryHover,
                    activeOverlayColor = AppTheme.colors.pressedOverlay,
                )
            }

            // Secondary, Outline, Ghost, Inverse and the inverse outline and ghost variants color
            // icons with primary. Variants that omit iconColor draw icons in their content color.
            ButtonVariantDef.Secondary -> Colors(
                state = state,
                backgroundColor = AppTheme.colors.secondary,
                contentColor = AppTheme.colors.onSecondary,
                iconColor = AppTheme.colors.primary,
            )

            ButtonVariantDef.Outline -> Colors(
                state = state,
                backgroundColor = Color.White,
                contentColor = AppTheme.colors.onSecondary,
                iconColor = AppTheme.colors.primary,
            )

            ButtonVariantDef.Ghost -> Colors(
                state = state,
                backgroundColor = Color.White,
                contentColor = AppTheme.colors.onSecondary,
                iconColor = AppTheme.colors.primary,
                disabledBackgroundColor = Color.White,
            )

            ButtonVariantDef.GhostDark -> Colors(
                state = state,
                backgroundColor = Color.White,
                contentColor = AppTheme.colors.ghostDarkContent,
                activeOverlayColor = AppTheme.colors.ghostDarkOverlay,
                iconColor = AppTheme.colors.ghostDarkIcon,
                disabledBackgroundColor = Color.White,
            )

            ButtonVariantDef.GhostSecondary -> Colors(
                state = state,
                backgroundColor = Color.White,
                contentColor = AppTheme.colors.onSecondary,
                disabledBackgroundColor = Color.White,
            )

            ButtonVariantDef.Destructive -> Colors(
                state = state,
                backgroundColor = AppTheme.colors.destructive,
                contentColor = AppTheme.colors.onPrimary,
            )

            // No iconColor or overlay is set here. Icons take destructiveGhostContent, and loading
            // composites the theme default overlay over white.
            ButtonVariantDef.DestructiveGhost -> Colors(
                state = state,
                backgroundColor = Color.White,
                contentColor = AppTheme.colors.destructiveGhostContent,
                disabledBackgroundColor = Color.White,
            )

            ButtonVariantDef.Inverse -> Colors(
                state = state,
                backgroundColor = AppTheme.colors.inverse,
                contentColor = AppTheme.colors.onSecondary,
                iconColor = AppTheme.colors.primary,
            )

            ButtonVariantDef.InverseOutline -> Colors(
                state = state,
                backgroundColor = Color.White,
                contentColor = AppTheme.colors.onPrimaryHover,
                activeOverlayColor = AppTheme.colors.pressedOverlay,
                iconColor = AppTheme.colors.primary,
            )

            ButtonVariantDef.InverseGhost -> Colors(
                state = state,
                backgroundColor = Color.White,
                contentColor = AppTheme.colors.onPrimaryHover,
                activeOverlayColor = AppTheme.colors.pressedOverlay,
                iconColor = AppTheme.colors.primary,
                disabledBackgroundColor = Color.White,
            )

            // Loading draws inverseLightIcon over white, since that color is passed as the
            // overlay.
            ButtonVariantDef.InverseGhostLight -> Colors(
                state = state,
                backgroundColor = Color.White,
                contentColor = AppTheme.colors.onPrimary,
                activeOverlayColor = AppTheme.colors.inverseLightIcon,
                iconColor = AppTheme.colors.ghostDarkIcon,
                disabledBackgroundColor = Color.White,
            )
        }
    }

    @Composable
    fun outlineBorderStroke(state: ControlState): BorderStroke? {
        // The border disappears only when disabled; Loading keeps it. The variant is not read
        // here, so the caller decides which variants draw an outline.
        if (state is ControlState.Disabled) return null
        return BorderStroke(width = lineWidth, color = AppTheme.colors.outlineBorder)
    }
}

/*
 * Maps an IconSize and ButtonVariant to the size, colors, ripple alpha, spinner look and border of
 * an icon button, mostly by reading AppTheme. A caller gets a Colors value from colors(state,
 * variant), then reads backgroundColor() and iconColor() from it, each of which resolves the color
 * for that state and wraps it in a State. Except overlayAlpha, the lookups are composable, so they
 * have to be called during composition.
 */
package com.privomex.pie.components

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.shape.CornerBasedShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.compositeOver
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.privomex.pie.utils.lineWidth
import app.theme.AppTheme
import app.theme.PieRippleStyle

internal object PieIconButtonTokens {

    val shape: CornerBasedShape
        @Composable get() = AppTheme.shapes.button

    @Composable
    fun size(size: IconSize): Dp = when (size) {
        IconSize.Large -> 56.dp
        IconSize.Medium -> 48.dp
        IconSize.Small -> 40.dp
        IconSize.ExtraSmall -> 32.dp
    }

    @Composable
    fun iconSize(size: IconSize): Dp = when (size) {
        IconSize.Large -> 28.dp
        IconSize.Medium, IconSize.Small -> DefaultIconSize
        IconSize.ExtraSmall -> 20.dp
    }

    /**
     * Not composable, so it can be called outside composition. Primary gets the soft alpha, the
     * two InverseGhost variants get the strong one, and the rest get the default.
     */
    fun overlayAlpha(variant: ButtonVariant) = when (variant) {
        ButtonVariant.Primary -> PieRippleStyle.SoftAlpha
        ButtonVariant.Secondary,
        ButtonVariant.Outline,
        ButtonVariant.Ghost,
        ButtonVariant.GhostSecondary,
        ButtonVariant.GhostSecondaryDark,
        ButtonVariant.Inverse,
        ButtonVariant.InverseOutline -> PieRippleStyle.Default

        ButtonVariant.InverseGhost,
        ButtonVariant.InverseGhostLight -> PieRippleStyle.StrongAlpha
    }

    @Composable
    fun rippleRadius(size: IconSize): Dp {
        return size(size) / 2
    }

    @Composable
    fun spinnerSize(size: IconSize): Size = when (size) {
        IconSize.Large, IconSize.Medium, IconSize.Small -> Size.Medium
        IconSize.ExtraSmall -> Size.Small
    }

    @Composable
    fun spinnerVariant(variant: ButtonVariant): Variant = when (variant) {
        ButtonVariant.Primary, ButtonVariant.InverseGhost, ButtonVariant.InverseOutline -> Variant.Inverse
        ButtonVariant.Secondary,
        ButtonVariant.GhostSecondary -> Variant.Secondary

        ButtonVariant.Outline,
        ButtonVariant.Ghost,
        ButtonVariant.Inverse -> Variant.Brand

        ButtonVariant.GhostSecondaryDark -> Variant.Dark
        ButtonVariant.InverseGhostLight -> Variant.InverseLight
    }

    /**
     * Holds a button state with its palette. Only backgroundColor, iconColor and
     * activeOverlayColor are read by the methods here, and a null activeOverlayColor falls back to
     * the theme default overlay.
     */
    data class Colors(
        val state: IconButtonState,
        val backgroundColor: Color,
        val iconColor: Color,
        val activeOverlayColor: Color? = null,
        val disabledBackgroundColor: Color? = null,
        val disabledIconColor: Color? = null,
    ) {
        @Composable
        fun backgroundColor(): State<Color> {
            // Loading blends the overlay onto the background. Over Color.Transparent, as the ghost
            // variants use, compositeOver leaves just the overlay color.
            val bg = when (state) {
                is IconButtonState.Enabled -> backgroundColor

                is IconButtonState.Loading -> {
                    // Overlay drawn on top of the background color.
                    val overlay = activeOverlayColor ?: DefaultActiveOverlayColor
                    overlay.compositeOver(backgroundColor)
                }
            }
            // rememberUpdatedState keeps one State object across recompositions and sets its value
            // to the latest color on each pass.
            return rememberUpdatedState(bg)
        }

        @Composable
        fun iconColor(): State<Color> {
            // Both states give the same icon color, so loading changes only the background.
            val ic = when (state) {
                is IconButtonState.Enabled,
                is IconButtonState.Loading -> iconColor
            }
            return rememberUpdatedState(ic)
        }

        companion object {
            /**
             * Read from the theme on each access, which is why the getter is composable.
             */
            val DefaultActiveOverlayColor: Color
                @Composable get() = AppTheme.colors.defaultOverlay
        }
    }

    @Composable
    fun colors(state: IconButtonState, variant: ButtonVariant) = when (variant) {

        ButtonVariant.Primary -> Colors(
            state,
            backgroundColor = AppTheme.colors.primary,
            iconColor = AppTheme.colors.onPrimary,
        )

        ButtonVariant.Secondary -> Colors(
            state,
            backgroundColor = AppTheme.colors.secondary,
            iconColor = AppTheme.colors.onSecondary,
        )

        ButtonVariant.Outline -> Colors(
            state,
            backgroundColor = Color.Transparent,
            iconColor = AppTheme.colors.onSurface,
        )

        ButtonVariant.Ghost -> Colors(
            state,
            backgroundColor = Color.Transparent,
            iconColor = AppTheme.colors.onSurface,
            disabledBackgroundColor = Color.Transparent,
        )

        ButtonVariant.GhostSecondary -> Colors(
            state,
            backgroundColor = Color.Transparent,
            iconColor = AppTheme.colors.onSecondary,
            disabledBackgroundColor = Color.Transparent,
        )

        ButtonVariant.GhostSecondaryDark -> Colors(
            state,
            backgroundColor = Color.Transparent,
            iconColor = AppTheme.colors.onSurfaceDark,
            activeOverlayColor = AppTheme.colors.surfaceDark,
            disabledBackgroundColor = Color.Transparent,
        )

        ButtonVariant.Inverse -> Colors(
            state,
            backgroundColor = AppTheme.colors.inverse,
            iconColor = AppTheme.colors.onSurface,
        )

        ButtonVariant.InverseGhost -> Colors(
            state,
            backgroundColor = Color.Transparent,
            iconColor = AppTheme.colors.onInverseGhost,
            activeOverlayColor = AppTheme.colors.inverseGhost,
            disabledBackgroundColor = Color.Transparent,
        )

        ButtonVariant.InverseGhostLight -> Colors(
            state,
            backgroundColor = Color.Transparent,
            iconColor = AppTheme.colors.onPrimary,
            activeOverlayColor = AppTheme.colors.inverseGhostLight,
            disabledBackgroundColor = Color.Transparent,
        )

        ButtonVariant.InverseOutline -> Colors(
            state,
            backgroundColor = Color.Transparent,
            iconColor = AppTheme.colors.onInverseOutline,
            activeOverlayColor = AppTheme.colors.inverseGhost,
        )
    }

    @Composable
    fun outlineBorderStroke(
        state: IconButtonState,
        variant: ButtonVariant,
    ): BorderStroke? {
        return when (variant) {
            ButtonVariant.Primary,
            ButtonVariant.Secondary,
            ButtonVariant.Ghost,
            ButtonVariant.GhostSecondary,
            ButtonVariant.GhostSecondaryDark,
            ButtonVariant.Inverse,
            ButtonVariant.InverseGhost,
            ButtonVariant.InverseGhostLight -> null

            ButtonVariant.Outline,
            ButtonVariant.InverseOutline -> {
                BorderStroke(
                    lineWidth,
                    AppTheme.colors.outlineBorder
                )
            }
        }
    }
}

/*
 * Maps a loading state, a button variant and a size to the visual values an icon button needs:
 * fill and icon colors, icon and button dimensions, outline stroke, ripple style, spinner settings
 * and shape. Callers get colors in two steps: they build a Colors from the state and variant with
 * colors(), then read backgroundColor() and iconColor() from it. Most values come from ThemeValues
 * in composable functions, so they must be read during composition. rippleRadius depends on
 * size(), so changing a button size also changes its ripple.
 */
package com.privomex.pie2.components

import androidx.compose.runtime.Composable
import androidx.compose.runtime.ReadOnlyComposable
import androidx.compose.runtime.State
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.foundation.BorderStroke
import com.privomex.pie2.utils.strokeWidth
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.compositeOver
import theme.RippleStyle
import theme.ThemeValues

internal object PieIconButtonTokens {

    /**
     * Holds the button's current state with its base colors. A null optional color means "use the
     * theme default from the companion", so variants only pass the colors that differ from the
     * defaults.
     */
    data class Colors(
        private val state: LoadingState,
        private val backgroundColor: Color,
        private val iconColor: Color,
        private val activeOverlayColor: Color? = null,
        private val disabledBackgroundColor: Color? = null,
        private val disabledIconColor: Color? = null,
    ) {

        // Theme colors used when an optional color is not given.
        companion object {
            val DefaultDisabledBackgroundColor: Color
                @Composable
                @ReadOnlyComposable
                get() = ThemeValues.colors.containerDisabled

            val DefaultDisabledIconColor: Color
                @Composable
                @ReadOnlyComposable
                get() = ThemeValues.colors.iconDisabled

            /**
             * Read only in the Loading state, and only when a variant passes no activeOverlayColor
             * of its own.
             */
            val DefaultActiveOverlayColor: Color
                @Composable
                @ReadOnlyComposable
                get() = ThemeValues.colors.loadingOverlay
        }

        /**
         * Wrapped in rememberUpdatedState so the caller gets one State object across
         * recompositions while its value follows the current state. In Loading the overlay is
         * alpha-composited over the base: an overlay with alpha 0 leaves the base unchanged, and a
         * fully opaque one replaces it. With a Transparent base, as in the ghost variants, the
         * result is the overlay color alone.
         */
        @Composable
        fun backgroundColor(): State<Color> =
            rememberUpdatedState(
                newValue =
                    when (state) {
                        is LoadingState.Enabled -> backgroundColor
                        is LoadingState.Disabled ->
                            disabledBackgroundColor ?: DefaultDisabledBackgroundColor
                        is LoadingState.Loading ->
                            (activeOverlayColor ?: DefaultActiveOverlayColor).compositeOver(
                                backgroundColor
                            )
                    }
            )

        /**
         * Only Disabled changes the icon color. Loading keeps the normal icon color, because the
         * overlay is applied to the background only.
         */
        @Composable
        fun iconColor(): State<Color> =
            rememberUpdatedState(
                newValue =
                    when (state) {
                        is LoadingState.Enabled, is LoadingState.Loading -> iconColor
                        is LoadingState.Disabled ->
                            (disabledIconColor ?: DefaultDisabledIconColor)
                    }
            )
    }

    /**
     * Medium and Small share the theme's large icon size, so only Large (28dp) and ExtraSmall
     * (16dp) are fixed here.
     */
    @Composable
    fun iconSize(size: IconButtonSize): Dp =
        when (size) {
            IconButtonSize.Large -> 28.dp
            IconButtonSize.Medium, IconButtonSize.Small -> PieIconTokens.largeIconSize
            IconButtonSize.ExtraSmall -> 16.dp
        }

    /**
     * Returns a stroke only for Outline and InverseOutline. Both Enabled and Loading keep it. A
     * null result means no border is drawn.
     */
    @Composable
    fun outlineBorderStroke(state: LoadingState, variant: ButtonVariant): BorderStroke? =
        when (variant) {
            ButtonVariant.Primary,
            ButtonVariant.PrimaryAlternative,
            ButtonVariant.Secondary,
            ButtonVariant.Ghost,
            ButtonVariant.GhostSecondary,
            ButtonVariant.GhostSecondaryDark,
            ButtonVariant.Inverse,
            ButtonVariant.InverseGhost,
            ButtonVariant.InverseGhostLight -> null
            ButtonVariant.Outline,
            ButtonVariant.InverseOutline -> {
                // The stroke is always built and then dropped when disabled, so a disabled outline
                // button has no border.
                BorderStroke(strokeWidth, ThemeValues.colors.outline).run {
                    if (state is LoadingState.Disabled) null else this
                }
            }
        }

    // Half the button size, so the ripple covers the whole component
    @Composable
    fun rippleRadius(size: IconButtonSize): Dp = size(size) / 2 // ktlint-disable multiline-expression-wrapping

    /**
     * A plain, non-composable mapping from variant to ripple style. Solid primary fills get the
     * soft style and the two light-on-dark ghost variants get the strong one.
     */
    fun rippleAlpha(variant: ButtonVariant): RippleStyle {
        return when (variant) {
            ButtonVariant.Primary,
            ButtonVariant.PrimaryAlternative -> RippleStyle.SoftAlpha
            ButtonVariant.Secondary,
            ButtonVariant.Outline,
            ButtonVariant.Ghost,
            ButtonVariant.GhostSecondary,
            ButtonVariant.GhostSecondaryDark,
            ButtonVariant.Inverse,
            ButtonVariant.InverseOutline -> RippleStyle.Default
            ButtonVariant.InverseGhost,
            ButtonVariant.InverseGhostLight -> RippleStyle.StrongAlpha
        }
    }

    /**
     * Omitted optional colors fall back to the companion defaults. For example, Primary in Loading
     * shows loadingOverlay composited over primary, and Primary when disabled shows
     * containerDisabled with iconDisabled.
     */
    @Composable
    fun colors(state: LoadingState, variant: ButtonVariant) =
        when (variant) {
            ButtonVariant.Primary ->
                Colors(
                    state = state,
                    backgroundColor = ThemeValues.colors.primary,
                    iconColor = ThemeValues.colors.onPrimary,
                )
            ButtonVariant.PrimaryAlternative ->
                Colors(
                    state = state,
                    backgroundColor = ThemeValues.colors.primaryAlt,
                    iconColor = ThemeValues.colors.onPrimaryAlt,
                    activeOverlayColor = ThemeValues.colors.loadingOverlayDarkAlt,
                )
            ButtonVariant.Secondary ->
                Colors(
                    state = state,
                    backgroundColor = ThemeValues.colors.secondary,
                    iconColor = ThemeValues.colors.onSecondary,
                )
            // No disabled background is given, so a disabled Outline button takes the theme's
            // containerDisabled fill. It also loses its border through outlineBorderStroke.
            ButtonVariant.Outline ->
                Colors(
                    state = state,
                    backgroundColor = Color.Transparent,
                    iconColor = ThemeValues.colors.onInverse,
                )
            // Transparent disabled background keeps a disabled ghost button unfilled. Only its
            // icon color changes, to the theme's disabled icon color.
            ButtonVariant.Ghost ->
                Colors(
                    state = state,
                    backgroundColor = Color.Transparent,
                    iconColor = ThemeValues.colors.onInverse,
                    disabledBackgroundColor = Color.Transparent,
                )
            ButtonVariant.GhostSecondary ->
                Colors(
                    state = state,
                    backgroundColor = Color.Transparent,
                    iconColor = ThemeValues.colors.onSecondary,
                    disabledBackgroundColor = Color.Transparent,
                )
            // With a Transparent base, the loading background here is exactly secondaryAltHover.
            ButtonVariant.GhostSecondaryDark ->
                Colors(
                    state = state,
                    activeOverlayColor = ThemeValues.colors.secondaryAltHover,
                    backgroundColor = Color.Transparent,
                    iconColor = ThemeValues.colors.onInverseAlt,
                    disabledBackgroundColor = Color.Transparent
                )
            ButtonVariant.Inverse ->
                Colors(
                    state = state,
                    backgroundColor = ThemeValues.colors.onInverseHover,
                    iconColor = ThemeValues.colors.onInverse,
                )
            ButtonVariant.InverseGhost ->
                Colors(
                    state = state,
                    activeOverlayColor = ThemeValues.colors.loadingOverlayDarkAlt,
                    backgroundColor = Color.Transparent,
                    iconColor = ThemeValues.colors.onInverseHoverAlt,
                    disabledBackgroundColor = Color.Transparent,
                )
            // Uses containerDisabledAlt as the loading overlay, so the loading fill over the
            // Transparent base is that color itself.
            ButtonVariant.InverseGhostLight ->
                Colors(
                    state = state,
                    activeOverlayColor = ThemeValues.colors.containerDisabledAlt,
                    backgroundColor = Color.Transparent,
                    iconColor = ThemeValues.colors.onPrimary,
                    disabledBackgroundColor = Color.Transparent,
                )
            ButtonVariant.InverseOutline ->
                Colors(
                    state = state,
                    activeOverlayColor = ThemeValues.colors.loadingOverlayDarkAlt,
                    backgroundColor = Color.Transparent,
                    iconColor = ThemeValues.colors.onPrimaryAlt,
                )
        }

    /**
     * The outer button dimension. rippleRadius halves it, so Large at 56dp gives a 28dp ripple
     * radius.
     */
    @Composable
    @ReadOnlyComposable
    fun size(size: IconButtonSize): Dp =
        when (size) {
            IconButtonSize.Large -> 56.dp
            IconButtonSize.Medium -> 48.dp
            IconButtonSize.Small -> 40.dp
            IconButtonSize.ExtraSmall -> 32.dp
        }

    /**
     * Only ExtraSmall drops to the small spinner. The three larger sizes share the medium spinner.
     */
    @Composable
    @ReadOnlyComposable
    fun spinnerSize(size: IconButtonSize): ComponentSize =
        when (size) {
            IconButtonSize.Large, IconButtonSize.Medium, IconButtonSize.Small -> ComponentSize.Medium
            IconButtonSize.ExtraSmall -> ComponentSize.Small
        }

    /**
     * Chooses a spinner style per variant. Each branch groups variants whose icon colors come from
     * the same theme family, for example Primary and both inverse-filled variants use the Inverse
     * spinner.
     */
    @Composable
    @ReadOnlyComposable
    fun spinnerVariant(variant: ButtonVariant) =
        when (variant) {
            ButtonVariant.Primary,
            ButtonVariant.PrimaryAlternative,
            ButtonVariant.InverseGhost,
            ButtonVariant.InverseOutline -> SpinnerVariant.Inverse
            ButtonVariant.Secondary,
            ButtonVariant.GhostSecondary -> SpinnerVariant.Secondary
            ButtonVariant.Outline,
            ButtonVariant.Ghost,
            ButtonVariant.Inverse -> SpinnerVariant.Brand
            ButtonVariant.GhostSecondaryDark -> SpinnerVariant.Dark
            ButtonVariant.InverseGhostLight -> SpinnerVariant.InverseLight
        }

    /**
     * Read from the theme on each access, so the shape follows the current theme in composition.
     */
    val shape
        @Composable
        @ReadOnlyComposable
        get() = ThemeValues.shapes.medium
}

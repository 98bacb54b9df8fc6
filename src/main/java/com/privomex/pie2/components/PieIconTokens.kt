/*
 * Maps each icon background style and size to the icon's container colors, padding and icon size,
 * with most values read from ThemeValues. colors picks a Colors pair for each BackgroundStyle
 * variant. Colors then turns the enabled flag into Compose State, and uses the theme's disabled
 * colors when a variant sets none. paddingValues and iconSize both key on Size, but paddingValues
 * uses one theme padding at every size when the style is NoBackground or null. The @Composable
 * members can only be called during composition, while iconSize is a plain function.
 */
package com.privomex.pie2.components

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import theme.ThemeValues

object PieIconTokens {
    /**
     * There is no else branch, so each new BackgroundStyle variant needs its own branch here. Only
     * NoBackground sets disabled colors. Every other variant leaves them null, so when disabled it
     * falls back to the theme's disabledContainer and disabledIcon.
     */
    @Composable
    fun colors(variant: BackgroundStyle): Colors =
        when (variant) {
            BackgroundStyle.ColorPaletteA.Neutral ->
                Colors(
                    containerColor = ThemeValues.colors.paletteANeutralContainer,
                    iconColor = ThemeValues.colors.paletteANeutralIcon,
                )

            // Brand01, Brand03, Brand04 and Brand05 share paletteABrandIcon, and Brand06 below has
            // its own icon color.
            BackgroundStyle.ColorPaletteA.Brand01 ->
                Colors(
                    containerColor = ThemeValues.colors.paletteABrand01Container,
                    iconColor = ThemeValues.colors.paletteABrandIcon,
                )

            BackgroundStyle.ColorPaletteA.Brand03 ->
                Colors(
                    containerColor = ThemeValues.colors.paletteABrand03Container,
                    iconColor = ThemeValues.colors.paletteABrandIcon,
                )

            BackgroundStyle.ColorPaletteA.Brand04 ->
                Colors(
                    containerColor = ThemeValues.colors.paletteABrand04Container,
                    iconColor = ThemeValues.colors.paletteABrandIcon,
                )

            BackgroundStyle.ColorPaletteA.Brand05 ->
                Colors(
                    containerColor = ThemeValues.colors.paletteABrand05Container,
                    iconColor = ThemeValues.colors.paletteABrandIcon,
                )

            BackgroundStyle.ColorPaletteA.Brand06 ->
                Colors(
                    containerColor = ThemeValues.colors.paletteABrand06Container,
                    iconColor = ThemeValues.colors.paletteABrand06Icon,
                )

            // Every palette B variant uses the same paletteBIcon and differs only in container
            // color.
            BackgroundStyle.ColorPaletteB.Neutral ->
                Colors(
                    containerColor = ThemeValues.colors.paletteBNeutralContainer,
                    iconColor = ThemeValues.colors.paletteBIcon,
                )

            BackgroundStyle.ColorPaletteB.Brand02 ->
                Colors(
                    containerColor = ThemeValues.colors.paletteBBrand02Container,
                    iconColor = ThemeValues.colors.paletteBIcon,
                )

            BackgroundStyle.ColorPaletteB.Brand03 ->
                Colors(
                    containerColor = ThemeValues.colors.paletteBBrand03Container,
                    iconColor = ThemeValues.colors.paletteBIcon,
                )

            BackgroundStyle.ColorPaletteB.Brand04 ->
                Colors(
                    containerColor = ThemeValues.colors.paletteBBrand04Container,
                    iconColor = ThemeValues.colors.paletteBIcon,
                )

            BackgroundStyle.ColorPaletteB.Brand05 ->
                Colors(
                    containerColor = ThemeValues.colors.paletteBBrand05Container,
                    iconColor = ThemeValues.colors.paletteBIcon,
                )

            BackgroundStyle.ColorPaletteB.Brand06 ->
                Colors(
                    containerColor = ThemeValues.colors.paletteBBrand06Container,
                    iconColor = ThemeValues.colors.paletteBIcon,
                )

            // The container is transparent in both states, so only the icon color changes when
            // disabled. Its disabled icon color is the same theme value as
            // DefaultDisabledIconColor.
            BackgroundStyle.NoBackground ->
                Colors(
                    containerColor = Color.Transparent,
                    iconColor = ThemeValues.colors.noBackgroundIcon,
                    disabledContainerColor = Color.Transparent,
                    disabledIconColor = ThemeValues.colors.disabledIcon,
                )
        }

    /**
     * Set once when the object is initialized, which is possible because iconSize is not
     * composable; Size.Large gives 24.dp.
     */
    val largeIconSize: Dp = iconSize(Size.Large)

    @Composable
    fun paddingValues(
        size: Size,
        variant: BackgroundStyle?,
    ): PaddingValues =
        when (variant) {
            // A null style is treated like NoBackground, so size is ignored and the same theme
            // padding applies at every size.
            null, is BackgroundStyle.NoBackground -> PaddingValues(ThemeValues.spacings.noBackgroundIconPadding)
            else ->
                when (size) {
                    Size.Small -> PaddingValues(ThemeValues.spacings.smallIconPadding)
                    // Medium is the only size whose padding is a fixed number rather than a theme
                    // spacing.
                    Size.Medium -> PaddingValues(6.dp)
                    Size.Large -> PaddingValues(ThemeValues.spacings.largeIconPadding)
                    Size.ExtraLarge -> PaddingValues(ThemeValues.spacings.extraLargeIconPadding)
                }
        }

    /**
     * Not composable, so it can initialize largeIconSize and be called outside composition.
     */
    fun iconSize(size: Size): Dp =
        when (size) {
            Size.Small -> 16.dp
            Size.Medium -> 20.dp
            Size.Large -> 24.dp
            Size.ExtraLarge -> 32.dp
        }

    /**
     * The fields are private, so callers read colors only through the enabled-aware functions
     * below, which return State.
     */
    data class Colors(
        private val containerColor: Color,
        private val iconColor: Color,
        private val disabledContainerColor: Color? = null,
        private val disabledIconColor: Color? = null,
    ) {
        /**
         * rememberUpdatedState keeps one State per call site and updates its value on each
         * recomposition, so toggling enabled changes the value inside the same State object.
         */
        @Composable
        fun containerColor(enabled: Boolean): State<Color> =
            rememberUpdatedState(
                if (enabled) {
                    containerColor
                } else {
                    // Example: a disabled palette B Neutral icon gets
                    // ThemeValues.colors.disabledContainer here, because its
                    // disabledContainerColor is null.
                    disabledContainerColor ?: DefaultDisabledContainerColor
                },
            )

        @Composable
        fun iconColor(enabled: Boolean): State<Color> =
            rememberUpdatedState(
                if (enabled) {
                    iconColor
                } else {
                    disabledIconColor ?: DefaultDisabledIconColor
                },
            )

        companion object {
            val DefaultDisabledContainerColor: Color
                @Composable get() = ThemeValues.colors.disabledContainer

            val DefaultDisabledIconColor: Color
                @Composable get() = ThemeValues.colors.disabledIcon
        }
    }
}

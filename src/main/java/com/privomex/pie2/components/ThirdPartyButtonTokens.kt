/*
 * Supplies the size, spacing, shape, typography, icon, ripple, label-style and color tokens for
 * sign-in buttons of the three social providers. colors builds one Colors per provider and inverse
 * flag, setting only provider-specific values. Colors then resolves each color for its
 * ButtonState, falling back to theme defaults in its companion for unset loading and disabled
 * colors. Accessors that read ThemeValues are composable. The fixed dimensions, size, iconRes and
 * labelStyle can be used outside composition. toMaterial3Colors hands the resolved background and
 * content colors to Material 3 as ButtonColors.
 */
package com.privomex.pie2.components

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.material3.ButtonColors
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.compositeOver
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.pie.PieDrawableIds
import theme.RippleStyle
import theme.ThemeValues

internal object PieThirdPartyButtonTokens {

    /**
     * Fixed dimensions that do not depend on the theme, unlike the composable getters further
     * down.
     */
    val buttonHeight: Dp = 40.dp
    val maxWidth: Dp = 253.dp
    val iconSize: Dp = PieIconTokens.largeIconSize
    val size: ComponentSize = ComponentSize.Medium

    /**
     * Facebook entries set iconColor to the content color and no border, while Google and
     * Microsoft set a border and leave iconColor null. Only non-inverse Facebook supplies an
     * activeOverlayColor, so every other entry uses DefaultActiveOverlayColor while Loading. No
     * entry sets disabled colors, so Disabled buttons built here always take the theme defaults.
     */
    @Composable
    fun colors(
        content: SocialProvider,
        state: ButtonState,
        inverse: Boolean,
    ) = when (content) {
        SocialProvider.Google -> if (inverse) {
            Colors(
                state = state,
                backgroundColor = ThemeValues.colors.googleInverseBackground,
                contentColor = ThemeValues.colors.googleInverseContent,
                borderColor = ThemeValues.colors.googleInverseBorder
            )
        } else {
            Colors(
                state = state,
                backgroundColor = ThemeValues.colors.googleBackground,
                contentColor = ThemeValues.colors.googleContent,
                borderColor = ThemeValues.colors.googleBorder
            )
        }

        SocialProvider.Facebook -> if (inverse) {
            Colors(
                state = state,
                backgroundColor = ThemeValues.colors.facebookInverseBackground,
                contentColor = ThemeValues.colors.facebookInverseContent,
                iconColor = ThemeValues.colors.facebookInverseContent,
            )
        } else {
            Colors(
                state = state,
                backgroundColor = ThemeValues.colors.facebookBackground,
                contentColor = ThemeValues.colors.facebookContent,
                iconColor = ThemeValues.colors.facebookContent,
                activeOverlayColor = ThemeValues.colors.facebookActiveOverlay,
            )
        }

        SocialProvider.Microsoft -> if (inverse) {
            Colors(
                state = state,
                backgroundColor = ThemeValues.colors.microsoftInverseBackground,
                contentColor = ThemeValues.colors.microsoftInverseContent,
                borderColor = ThemeValues.colors.microsoftInverseBorder
            )
        } else {
            Colors(
                state = state,
                backgroundColor = ThemeValues.colors.microsoftBackground,
                contentColor = ThemeValues.colors.microsoftContent,
                borderColor = ThemeValues.colors.microsoftBorder
            )
        }
    }

    val contentSpacing: Dp
        @Composable get() = ThemeValues.spacings.medium

    /**
     * Start and end padding differ (medium and small spacing), and top and bottom stay at zero.
     */
    val paddingValues: PaddingValues
        @Composable get() = PaddingValues(
            start = ThemeValues.spacings.medium,
            end = ThemeValues.spacings.small,
        )

    val shape: Shape
        @Composable get() = ThemeValues.shapes.button

    val textStyle: TextStyle
        @Composable get() = ThemeValues.typography.label

    /**
     * The when has no else branch, so it must cover every SocialProvider, and a new provider must
     * be given an icon here before the code compiles.
     */
    fun iconRes(provider: SocialProvider) = when (provider) {
        SocialProvider.Google -> PieDrawableIds.ic_pie_social_google_static
        SocialProvider.Facebook -> PieDrawableIds.ic_pie_social_facebook_static
        SocialProvider.Microsoft -> PieDrawableIds.ic_pie_social_microsoft_static
    }

    /**
     * In a dark theme, Google and Microsoft get SoftAlpha only when inverse, and Facebook gets it
     * only when not inverse. In a light theme, Google and Facebook always get SoftAlpha, while
     * Microsoft follows the same inverse rule as in the dark theme. For example, Facebook, not
     * inverse, in a dark theme gives SoftAlpha.
     */
    @Composable
    fun rippleStyle(provider: SocialProvider, inverse: Boolean): RippleStyle {
        return if (ThemeValues.colors.isDark) {
            when (provider) {
                SocialProvider.Google -> if (inverse) RippleStyle.SoftAlpha else RippleStyle.Default
                SocialProvider.Facebook -> if (inverse) RippleStyle.Default else RippleStyle.SoftAlpha
                SocialProvider.Microsoft -> if (inverse) RippleStyle.SoftAlpha else RippleStyle.Default
            }
        } else {
            when (provider) {
                SocialProvider.Google -> RippleStyle.SoftAlpha
                SocialProvider.Facebook -> RippleStyle.SoftAlpha
                SocialProvider.Microsoft -> if (inverse) RippleStyle.SoftAlpha else RippleStyle.Default
            }
        }
    }

    /**
     * Non-inverse Google and Facebook share InverseLight, while Microsoft uses Secondary when not
     * inverse and Inverse when inverse.
     */
    fun labelStyle(provider: SocialProvider, inverse: Boolean) = when (provider) {
        SocialProvider.Google -> if (inverse) ColorStyle.Dark else ColorStyle.InverseLight
        SocialProvider.Facebook -> if (inverse) ColorStyle.Secondary else ColorStyle.InverseLight
        SocialProvider.Microsoft -> if (inverse) ColorStyle.Inverse else ColorStyle.Secondary
    }

    /**
     * Holds one button's colors for a single fixed state, and each accessor chooses by that state.
     * A null field means "not set". Depending on the accessor, it is replaced by a companion
     * default or passed on as null.
     */
    data class Colors(
        private val state: ButtonState,
        private val backgroundColor: Color,
        private val contentColor: Color,
        private val activeOverlayColor: Color? = null, // used only when Loading
        private val borderColor: Color? = null,
        private val iconColor: Color? = null,
        private val disabledBackgroundColor: Color? = null, // used only when Disabled
        private val disabledContentColor: Color? = null, // used only when Disabled
    ) {
        @Composable
        fun backgroundColor(): State<Color> {
            // Loading blends the overlay over the normal background, so a translucent overlay
            // yields a shaded background and an opaque one would cover it completely.
            val colorValue = when (state) {
                is ButtonState.Enabled -> backgroundColor

                is ButtonState.Loading -> (activeOverlayColor ?: DefaultActiveOverlayColor)
                    .compositeOver(backgroundColor)

                is ButtonState.Disabled -> disabledBackgroundColor ?: DefaultDisabledBackgroundColor
            }
            // rememberUpdatedState keeps one State per call site and overwrites its value on each
            // recomposition, so readers see the color for the current state.
            return rememberUpdatedState(
                newValue = colorValue
            )
        }

        @Composable
        fun borderColor(): State<Color?> {
            // The border does not change with state. It is null for every Facebook entry.
            val colorValue = when (state) {
                is ButtonState.Enabled -> borderColor
                is ButtonState.Loading -> borderColor
                is ButtonState.Disabled -> borderColor
            }
            return rememberUpdatedState(
                newValue = colorValue
            )
        }

        @Composable
        fun contentColor(): State<Color> {
            // Loading keeps the normal content color. Only Disabled switches, to the given
            // disabled content color or the theme default.
            val colorValue = when (state) {
                is ButtonState.Enabled,
                is ButtonState.Loading,
                -> contentColor

                is ButtonState.Disabled -> disabledContentColor ?: DefaultDisabledContentColor
            }
            return rememberUpdatedState(
                newValue = colorValue
            )
        }

        @Composable
        fun iconColor(): State<Color?> {
            // Unlike the border, a null icon color is replaced when Disabled. Google and Microsoft
            // entries therefore get a non-null icon color only in that state.
            val colorValue = when (state) {
                is ButtonState.Enabled,
                is ButtonState.Loading,
                -> iconColor

                is ButtonState.Disabled -> disabledContentColor ?: DefaultDisabledContentColor
            }
            return rememberUpdatedState(
                newValue = colorValue
            )
        }

        /**
         * The enabled and disabled slots both get the colors already resolved for this state, so
         * Material's own enabled flag does not change the look. Border and icon colors are not
         * carried over.
         */
        @Composable
        fun toMaterial3Colors() = ButtonColors(
            containerColor = backgroundColor().value,
            contentColor = contentColor().value,
            disabledContentColor = contentColor().value,
            disabledContainerColor = backgroundColor().value,
        )

        /**
         * Theme fallbacks read at the point of use, so they follow the active theme, including
         * dark mode.
         */
        companion object {
            val DefaultActiveOverlayColor: Color
                @Composable get() = ThemeValues.colors.activeOverlay
            val DefaultDisabledBackgroundColor: Color
                @Composable get() = ThemeValues.colors.disabledBackground
            val DefaultDisabledContentColor: Color
                @Composable get() = ThemeValues.colors.disabledContent
        }
    }

}

/*
 * Maps a tag's size, icon placement and variant to the dimensions, text style, shape, ripple style
 * and colors it draws with, reading most values from ThemeValues. Most lookups are a when
 * expression over TagSize, TagIcon or PieVariant that lists every case, so a new case in one of
 * those types needs a branch here. The composable functions and getters read theme values during
 * composition, so they can only be called from composable code. Colors bundles each variant's
 * palette for a tag.
 */
package com.privomex.pie2.components

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import com.privomex.pie2.components.PieVariant.ButtonVariant
import com.privomex.pie2.components.PieVariant.StatusVariant
import com.privomex.pie2.utils.fontScaled
import com.privomex.pie2.utils.strokeWidth
import theme.RippleStyle
import theme.ThemeValues

internal object PieTagTokens {
    /**
     * Not composable and not passed through fontScaled, so this spacing keeps its fixed
     * strokeWidth value at every font scale.
     */
    val defaultSpacing = strokeWidth
    /**
     * The getter runs again on every read, so the 16dp base is re-scaled against the current font
     * settings rather than cached.
     */
    val iconSize: Dp
        @Composable get() = fontScaled(Dp(16f))

    /**
     * Heights grow with font scale; before scaling, a Small tag's height (16dp) matches the base
     * iconSize.
     */
    @Composable
    fun height(size: TagSize) =
        fontScaled(
            when (size) {
                TagSize.Large -> Dp(24f)
                TagSize.Small -> Dp(16f)
            },
        )

    // The icon is spaced from the label on the side facing it; an icon-only tag is padded on all sides.
    @Composable
    fun iconPaddingValues(icon: TagIcon) =
        when (icon) {
            is TagIcon.Leading -> PaddingValues(end = fontScaled(ThemeValues.spacings.small))
            is TagIcon.Only -> PaddingValues(all = ThemeValues.spacings.extraSmall)
            is TagIcon.Trailing -> PaddingValues(start = fontScaled(ThemeValues.spacings.small))
        }

    @Composable
    fun labelTextStyle(size: TagSize) =
        when (size) {
            TagSize.Large -> ThemeValues.typography.labelLarge
            TagSize.Small -> ThemeValues.typography.labelSmall
        }

    /**
     * Horizontal padding is font-scaled, but the Large tag's 2dp vertical padding is a fixed
     * value; a Small tag gets no vertical padding, since PaddingValues leaves unset sides at zero.
     */
    @Composable
    fun paddingValues(size: TagSize) =
        when (size) {
            TagSize.Large ->
                PaddingValues(
                    horizontal = fontScaled(ThemeValues.spacings.medium),
                    vertical = Dp(2f),
                )

            TagSize.Small ->
                PaddingValues(horizontal = fontScaled(ThemeValues.spacings.small))
        }

    /**
     * Every StatusVariant except Brand03 and Brand04 gets the soft alpha ripple, and every
     * ButtonVariant gets the default ripple; a variant missing from this when stops it compiling.
     */
    @Composable
    fun rippleStyle(variant: PieVariant): RippleStyle =
        when (variant) {
            StatusVariant.Neutral,
            StatusVariant.Information,
            StatusVariant.Success,
            StatusVariant.Warning,
            StatusVariant.Error,
            StatusVariant.Brand06,
            ->
                RippleStyle.SoftAlpha
            // These two status variants pick their ripple at composition from the theme's
            // prefersDefaultRipple flag: true gives Default, false gives StrongAlpha, so the
            // result can change when the theme changes.
            StatusVariant.Brand03,
            StatusVariant.Brand04,
            ->
                if (ThemeValues.colors.prefersDefaultRipple) {
                    RippleStyle.Default
                } else {
                    RippleStyle.StrongAlpha
                }
            ButtonVariant.Neutral,
            ButtonVariant.Information,
            ButtonVariant.Success,
            ButtonVariant.Warning,
            ButtonVariant.Error,
            ButtonVariant.Brand02,
            ButtonVariant.Brand03,
            ButtonVariant.Brand04,
            ButtonVariant.Brand06,
            ButtonVariant.NeutralAlternative,
            ButtonVariant.Outline,
            ButtonVariant.Ghost,
            -> RippleStyle.Default
        }

    @Composable
    fun shape(size: TagSize) =
        when (size) {
            TagSize.Large -> ThemeValues.shapes.large
            TagSize.Small -> ThemeValues.shapes.small
        }

    /**
     * Not composable, so it can be used outside composition; a disabled tag gets half opacity,
     * 0.5f, and an enabled one full opacity.
     */
    fun enabledAlpha(enabled: Boolean) = if (enabled) 1f else 0.5f

    /**
     * iconColor defaults to the labelColor passed in, and no branch of colors() overrides it, so
     * icons always match the label; borderColor stays null unless a variant sets it.
     */
    data class Colors(
        val activeOverlayColor: Color,
        val backgroundColor: Color,
        val labelColor: Color,
        val borderColor: Color? = null,
        val iconColor: Color = labelColor,
    )

    /**
     * Status variants pair subtle backgrounds with subtle label colors, while button variants pair
     * full backgrounds with strongLabel. All variants use the shared overlay except
     * StatusVariant.Neutral and StatusVariant.Brand06, which use their own overlays.
     */
    @Composable
    fun colors(variant: PieVariant) =
        when (variant) {
            /**
             * let binds the theme palette once as it, so each field below reads from the same
             * palette.
             */
            StatusVariant.Neutral ->
                ThemeValues.colors.let {
                    Colors(
                        activeOverlayColor = it.neutralOverlay,
                        backgroundColor = it.neutralSubtleBackground,
                        labelColor = it.subtleLabel,
                    )
                }
            StatusVariant.Information ->
                ThemeValues.colors.let {
                    Colors(
                        activeOverlayColor = it.overlay,
                        backgroundColor = it.informationSubtleBackground,
                        labelColor = it.subtleLabel,
                    )
                }
            StatusVariant.Success ->
                ThemeValues.colors.let {
                    Colors(
                        activeOverlayColor = it.overlay,
                        backgroundColor = it.successSubtleBackground,
                        labelColor = it.subtleLabel,
                    )
                }
            /**
             * Warning, Brand03 and Brand04 status tags use subtleDarkLabel, whereas Neutral,
             * Information and Success use subtleLabel.
             */
            StatusVariant.Warning ->
                ThemeValues.colors.let {
                    Colors(
                        activeOverlayColor = it.overlay,
                        backgroundColor = it.warningSubtleBackground,
                        labelColor = it.subtleDarkLabel,
                    )
                }
            /**
             * Error and Brand06 status tags use subtleContrastLabel for their label.
             */
            StatusVariant.Error ->
                ThemeValues.colors.let {
                    Colors(
                        activeOverlayColor = it.overlay,
                        backgroundColor = it.errorSubtleBackground,
                        labelColor = it.subtleContrastLabel,
                    )
                }

            /**
             * Brand06 uses its own overlay color instead of the shared overlay used by the other
             * status variants.
             */
            StatusVariant.Brand06 ->
                ThemeValues.colors.let {
                    Colors(
                        activeOverlayColor = it.brand06Overlay,
                        backgroundColor = it.brand06SubtleBackground,
                        labelColor = it.subtleContrastLabel,
                    )
                }

            StatusVariant.Brand03 ->
                ThemeValues.colors.let {
                    Colors(
                        activeOverlayColor = it.overlay,
                        backgroundColor = it.brand03SubtleBackground,
                        labelColor = it.subtleDarkLabel,
                    )
                }
            StatusVariant.Brand04 ->
                ThemeValues.colors.let {
                    Colors(
                        activeOverlayColor = it.overlay,
                        backgroundColor = it.brand04SubtleBackground,
                        labelColor = it.subtleDarkLabel,
                    )
                }
            /**
             * From here on, every button variant uses the shared overlay and strongLabel; only the
             * background differs, except for Outline and Ghost.
             */
            ButtonVariant.Neutral ->
                ThemeValues.colors.let {
                    Colors(
                        activeOverlayColor = it.overlay,
                        backgroundColor = it.neutralBackground,
                        labelColor = it.strongLabel,
                    )
                }
            ButtonVariant.Information ->
                ThemeValues.colors.let {
                    Colors(
                        activeOverlayColor = it.overlay,
                        backgroundColor = it.informationBackground,
                        labelColor = it.strongLabel,
                    )
                }
            ButtonVariant.Success ->
                ThemeValues.colors.let {
                    Colors(
                        activeOverlayColor = it.overlay,
                        backgroundColor = it.successBackground,
                        labelColor = it.strongLabel,
                    )
                }
            ButtonVariant.Warning ->
                ThemeValues.colors.let {
                    Colors(
                        activeOverlayColor = it.overlay,
                        backgroundColor = it.warningBackground,
                        labelColor = it.strongLabel,
                    )
                }
            ButtonVariant.Error ->
                ThemeValues.colors.let {
                    Colors(
                        activeOverlayColor = it.overlay,
                        backgroundColor = it.errorBackground,
                        labelColor = it.strongLabel,
                    )
                }

            ButtonVariant.Brand02 ->
                ThemeValues.colors.let {
                    Colors(
                        activeOverlayColor = it.overlay,
                        backgroundColor = it.brand02Background,
                        labelColor = it.strongLabel,
                    )
                }

            ButtonVariant.Brand03 ->
                ThemeValues.colors.let {
                    Colors(
                        activeOverlayColor = it.overlay,
                        backgroundColor = it.brand03Background,
                        labelColor = it.strongLabel,
                    )
                }

            ButtonVariant.Brand04 ->
                ThemeValues.colors.let {
                    Colors(
                        activeOverlayColor = it.overlay,
                        backgroundColor = it.brand04Background,
                        labelColor = it.strongLabel,
                    )
                }
            ButtonVariant.Brand06 ->
                ThemeValues.colors.let {
                    Colors(
                        activeOverlayColor = it.overlay,
                        backgroundColor = it.brand06Background,
                        labelColor = it.strongLabel,
                    )
                }
            ButtonVariant.NeutralAlternative ->
                ThemeValues.colors.let {
                    Colors(
                        activeOverlayColor = it.overlay,
                        backgroundColor = it.neutralAlternativeBackground,
                        labelColor = it.strongLabel,
                    )
                }
            /**
             * The only variant that sets borderColor: the background is transparent and the
             * outlineBorder color marks the tag's edge.
             */
            ButtonVariant.Outline ->
                ThemeValues.colors.let {
                    Colors(
                        activeOverlayColor = it.overlay,
                        backgroundColor = Color.Transparent,
                        labelColor = it.strongLabel,
                        borderColor = it.outlineBorder,
                    )
                }
            /**
             * Like Outline but with no border, so only the label, icon and overlay show against
             * what lies behind the tag.
             */
            ButtonVariant.Ghost ->
                ThemeValues.colors.let {
                    Colors(
                        activeOverlayColor = it.overlay,
                        backgroundColor = Color.Transparent,
                        labelColor = it.strongLabel,
                    )
                }
        }
}

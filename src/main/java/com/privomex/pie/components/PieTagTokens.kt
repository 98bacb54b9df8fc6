/*
 * Provides tag styling tokens: colours per ColorVariant, size-dependent height, padding, text
 * style and shape, icon sizing and padding, and an enabled/disabled alpha. Colours come from a
 * `when` over two groups of variants. The avatar group varies overlay and label colours per
 * variant. The button group shares one overlay and one label colour, and varies only the
 * background and border. Most dimensions are passed through fontScaledDp. Each theme-backed token
 * is composable and is re-read from AppTheme on every call.
 */
package com.privomex.pie.components

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.DefaultAlpha
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.privomex.pie.components.ColorVariant.AvatarColor
import com.privomex.pie.components.ColorVariant.ButtonColor
import com.privomex.pie.utils.fontScaledDp
import com.privomex.pie.utils.lineWidth
import app.theme.AppTheme

object PieTagTokens {
    /**
     * Taken directly from the imported lineWidth value.
     */
    val tagSpacing = lineWidth

    /**
     * Returns DefaultAlpha (1f) when enabled; when disabled, the tag is drawn at 0.5f, half
     * opacity.
     */
    fun alpha(enabled: Boolean): Float = if (enabled) DefaultAlpha else 0.5f

    /**
     * The `when` has no else branch, so the compiler requires every AvatarColor and ButtonColor
     * case to be listed. A new constant in either group needs a branch here.
     */
    @Composable
    fun colors(variant: ColorVariant): TagColors =
        when (variant) {
            // Avatar group: Neutral uses neutralOverlay, Aubergine uses aubergineOverlay, and the
            // rest use activeOverlay. Labels switch between avatarLabel, avatarLabelOnLight and
            // accentLabel depending on the background.
            AvatarColor.Neutral ->
                TagColors(
                    activeOverlayColor = AppTheme.colors.neutralOverlay(),
                    backgroundColor = AppTheme.colors.avatarNeutralBackground(),
                    labelColor = AppTheme.colors.avatarLabel(),
                )
            AvatarColor.Blue ->
                TagColors(
                    activeOverlayColor = AppTheme.colors.activeOverlay(),
                    backgroundColor = AppTheme.colors.avatarBlueBackground(),
                    labelColor = AppTheme.colors.avatarLabel(),
                )
            AvatarColor.Green ->
                TagColors(
                    activeOverlayColor = AppTheme.colors.activeOverlay(),
                    backgroundColor = AppTheme.colors.avatarGreenBackground(),
                    labelColor = AppTheme.colors.avatarLabel(),
                )
            AvatarColor.Yellow ->
                TagColors(
                    activeOverlayColor = AppTheme.colors.activeOverlay(),
                    backgroundColor = AppTheme.colors.avatarYellowBackground(),
                    labelColor = AppTheme.colors.avatarLabelOnLight(),
                )
            AvatarColor.Red ->
                TagColors(
                    activeOverlayColor = AppTheme.colors.activeOverlay(),
                    backgroundColor = AppTheme.colors.avatarRedBackground(),
                    labelColor = AppTheme.colors.accentLabel(),
                )
            AvatarColor.Aubergine ->
                TagColors(
                    activeOverlayColor = AppTheme.colors.aubergineOverlay(),
                    backgroundColor = AppTheme.colors.avatarAubergineBackground(),
                    labelColor = AppTheme.colors.accentLabel(),
                )
            AvatarColor.Cupcake ->
                TagColors(
                    activeOverlayColor = AppTheme.colors.activeOverlay(),
                    backgroundColor = AppTheme.colors.avatarCupcakeBackground(),
                    labelColor = AppTheme.colors.avatarLabelOnLight(),
                )
            AvatarColor.Berry ->
                TagColors(
                    activeOverlayColor = AppTheme.colors.activeOverlay(),
                    backgroundColor = AppTheme.colors.avatarBerryBackground(),
                    labelColor = AppTheme.colors.avatarLabelOnLight(),
                )

            // Button group: every branch uses activeOverlay and tagLabel, so only the background,
            // and for Outline the border, tells these variants apart.
            ButtonColor.Neutral ->
                TagColors(
                    activeOverlayColor = AppTheme.colors.activeOverlay(),
                    backgroundColor = AppTheme.colors.neutralBackground(),
                    labelColor = AppTheme.colors.tagLabel(),
                )
            ButtonColor.Blue ->
                TagColors(
                    activeOverlayColor = AppTheme.colors.activeOverlay(),
                    backgroundColor = AppTheme.colors.blueBackground(),
                    labelColor = AppTheme.colors.tagLabel(),
                )
            ButtonColor.Green ->
                TagColors(
                    activeOverlayColor = AppTheme.colors.activeOverlay(),
                    backgroundColor = AppTheme.colors.greenBackground(),
                    labelColor = AppTheme.colors.tagLabel(),
                )
            ButtonColor.Yellow ->
                TagColors(
                    activeOverlayColor = AppTheme.colors.activeOverlay(),
                    backgroundColor = AppTheme.colors.yellowBackground(),
                    labelColor = AppTheme.colors.tagLabel(),
                )
            ButtonColor.Red ->
                TagColors(
                    activeOverlayColor = AppTheme.colors.activeOverlay(),
                    backgroundColor = AppTheme.colors.redBackground(),
                    labelColor = AppTheme.colors.tagLabel(),
                )
            ButtonColor.Brand ->
                TagColors(
                    activeOverlayColor = AppTheme.colors.activeOverlay(),
                    backgroundColor = AppTheme.colors.brandBackground(),
                    labelColor = AppTheme.colors.tagLabel(),
                )
            ButtonColor.NeutralAlternative ->
                TagColors(
                    activeOverlayColor = AppTheme.colors.activeOverlay(),
                    backgroundColor = AppTheme.colors.neutralAlternativeBackground(),
                    labelColor = AppTheme.colors.tagLabel(),
                )
            // Only variant that sets borderColor. Its transparent background leaves the border and
            // label as the visible parts.
            ButtonColor.Outline ->
                TagColors(
                    activeOverlayColor = AppTheme.colors.activeOverlay(),
                    backgroundColor = Color.Transparent,
                    labelColor = AppTheme.colors.tagLabel(),
                    borderColor = AppTheme.colors.outlineBorder(),
                )
            // Transparent background with no border, so only the label and icon colours show.
            ButtonColor.Ghost ->
                TagColors(
                    activeOverlayColor = AppTheme.colors.activeOverlay(),
                    backgroundColor = Color.Transparent,
                    labelColor = AppTheme.colors.tagLabel(),
                )
        }

    /**
     * 16.dp passed through fontScaledDp and recomputed on each read.
     */
    val iconSize: Dp
        @Composable
        get() = 16.dp.fontScaledDp()

    /**
     * Large gives 24.dp and Small gives 16.dp. fontScaledDp is applied to whichever value the
     * `when` returns.
     */
    @Composable
    fun height(size: ButtonSize) =
        when (size) {
            ButtonSize.Large -> 24.dp
            ButtonSize.Small -> 16.dp
        }.fontScaledDp()

    /**
     * Leading icons get end padding and trailing icons get start padding, both from small spacing
     * passed through fontScaledDp. IconOnly gets extraSmall padding on all four sides, without
     * fontScaledDp.
     */
    @Composable
    fun iconPaddingValues(icon: TagIcon) =
        when (icon) {
            is TagIcon.LeadingIcon -> PaddingValues(end = AppTheme.spacing.small().value().fontScaledDp())
            is TagIcon.TrailingIcon -> PaddingValues(start = AppTheme.spacing.small().value().fontScaledDp())
            is TagIcon.IconOnly -> PaddingValues(AppTheme.spacing.extraSmall().value())
        }

    /**
     * Large maps to labelLarge and Small to labelSmall from the theme typography.
     */
    @Composable
    fun labelTextStyle(size: ButtonSize) =
        when (size) {
            ButtonSize.Large -> AppTheme.typography.labelLarge()
            ButtonSize.Small -> AppTheme.typography.labelSmall()
        }

    /**
     * Large gets medium horizontal spacing plus a fixed, unscaled 2.dp vertical padding. Small
     * sets only horizontal small spacing, so its vertical padding is PaddingValues' default of
     * 0.dp.
     */
    @Composable
    fun paddingValues(size: ButtonSize) =
        when (size) {
            ButtonSize.Large ->
                PaddingValues(
                    horizontal = AppTheme.spacing.medium().value().fontScaledDp(),
                    vertical = 2.dp,
                )
            ButtonSize.Small -> PaddingValues(horizontal = AppTheme.spacing.small().value().fontScaledDp())
        }

    /**
     * Large uses roundedLarge and Small uses roundedSmall from the theme shapes.
     */
    @Composable
    fun shape(size: ButtonSize) =
        when (size) {
            ButtonSize.Large -> AppTheme.shapes.roundedLarge()
            ButtonSize.Small -> AppTheme.shapes.roundedSmall()
        }

    /**
     * borderColor defaults to null, and only Outline sets it. iconColor defaults to the labelColor
     * argument at construction, and colors() never overrides it, so icons always match the label
     * there.
     */
    class TagColors(
        val activeOverlayColor: Color,
        val backgroundColor: Color,
        val labelColor: Color,
        val borderColor: Color? = null,
        val iconColor: Color = labelColor,
    ) {
        /**
         * Value equality over all five fields. Two instances whose borderColor are both null
         * compare equal.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is TagColors) return false

            if (activeOverlayColor != other.activeOverlayColor) return false
            if (backgroundColor != other.backgroundColor) return false
            if (labelColor != other.labelColor) return false
            if (borderColor != other.borderColor) return false
            if (iconColor != other.iconColor) return false

            return true
        }

        /**
         * A null borderColor contributes 0. Fields are folded with multiplier 31 in the same order
         * equals compares them.
         */
        override fun hashCode(): Int {
            var result = activeOverlayColor.hashCode()
            result = 31 * result + backgroundColor.hashCode()
            result = 31 * result + labelColor.hashCode()
            result = 31 * result + (borderColor?.hashCode() ?: 0)
            result = 31 * result + iconColor.hashCode()
            return result
        }

        /**
         * Prints all five colours, including a null borderColor as "null", under the prefix
         * "Colors(".
         */
        override fun toString(): String {
            return "Colors(" +
                "activeOverlayColor=$activeOverlayColor, " +
                "backgroundColor=$backgroundColor, " +
                "labelColor=$labelColor, " +
                "borderColor=$borderColor, " +
                "iconColor=$iconColor)"
        }
    }
}

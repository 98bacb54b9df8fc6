/*
 * Collects the sizing, spacing, typography, shape and color choices for toast messages, keyed by
 * ToastVariant. Fixed dimensions are plain Dp values. Theme-backed values are @Composable getters
 * that read ThemeValues on each access, so they must be read inside composition. Per-variant
 * choices come from four when mappings: colors, getIconRes for the leading icon, and getGhostColor
 * or getGhostSecondaryColor for the close-button style. All four need updating together when a
 * variant is added.
 */
package com.privomex.pie2.components

import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.pie.PieDrawableIds
import androidx.compose.ui.graphics.Color
import theme.ThemeValues
import com.privomex.pie2.components.ToastVariant.ToastKind
import com.privomex.pie2.components.ToastVariant.ToastTone

object PieToastTokens {
    val iconSize: Dp = 18.dp
    val minHeight: Dp = 48.dp
    val maxWidth: Dp = 720.dp

    /**
     * contentPadding and paddingVertical both resolve to spacing2Points5, so changing that token
     * moves both.
     */
    val contentPadding
        @Composable get() = ThemeValues.spacings.spacing2Points5

    val paddingVertical
        @Composable get() = ThemeValues.spacings.spacing2Points5

    val paddingHorizontal
        @Composable get() = ThemeValues.spacings.spacing3

    val textStyle
        @Composable get() = ThemeValues.typography.b2

    val shadows
        @Composable get() = ThemeValues.elevations.elevation2

    val shape
        @Composable get() = ThemeValues.shapes.rounded

    val defaultSize = ComponentSize2.ExtraSmall
    val defaultIconSize = IconButtonSize.ExtraSmall
    val closeIconRes = PieDrawableIds.ic_pie_functionality_close

    /**
     * iconColor defaults to textColor, so Neutral and every ToastKind entry draw the icon in the
     * text color. Only the non-Neutral ToastTone entries pass a separate icon color.
     */
    data class Colors(
        val backgroundColor: Color,
        val textColor: Color,
        val iconColor: Color = textColor,
    )

    @Composable
    fun colors(variant: ToastVariant) = when (variant) {
        ToastTone.Neutral ->
            Colors(backgroundColor = ThemeValues.colors.backgroundInverse, textColor = ThemeValues.colors.contentInverse)

        ToastTone.Info ->
            Colors(backgroundColor = ThemeValues.colors.backgroundInverse, iconColor = ThemeValues.colors.iconInfoInverse, textColor = ThemeValues.colors.contentInverse)

        ToastTone.Warning ->
            Colors(backgroundColor = ThemeValues.colors.backgroundInverse, iconColor = ThemeValues.colors.iconWarningInverse, textColor = ThemeValues.colors.contentInverse)

        ToastTone.Success ->
            Colors(backgroundColor = ThemeValues.colors.backgroundInverse, iconColor = ThemeValues.colors.iconSuccessInverse, textColor = ThemeValues.colors.contentInverse)

        ToastTone.Error ->
            Colors(backgroundColor = ThemeValues.colors.backgroundInverse, iconColor = ThemeValues.colors.iconErrorInverse, textColor = ThemeValues.colors.contentInverse)

        ToastKind.Info ->
            Colors(backgroundColor = ThemeValues.colors.backgroundInfo, textColor = ThemeValues.colors.contentInverse)

        ToastKind.Warning ->
            Colors(backgroundColor = ThemeValues.colors.backgroundWarning, textColor = ThemeValues.colors.contentDefault)

        ToastKind.Success ->
            Colors(backgroundColor = ThemeValues.colors.backgroundSuccess, textColor = ThemeValues.colors.contentInverse)

        ToastKind.Error ->
            Colors(backgroundColor = ThemeValues.colors.backgroundError, textColor = ThemeValues.colors.contentOnError)
    }

    /**
     * Unlike the other mappings this one has an else branch. ToastTone.Neutral, and any variant
     * added later, therefore returns null instead of causing a compile error.
     */
    fun getIconRes(variant: ToastVariant) = when (variant) {
        ToastKind.Info, ToastTone.Info -> PieDrawableIds.ic_pie_alert_info_info_circle
        ToastTone.Warning, ToastKind.Warning -> PieDrawableIds.ic_pie_alert_info_alert_triangle
        ToastTone.Success, ToastKind.Success -> PieDrawableIds.ic_pie_functionality_check_circle
        ToastKind.Error, ToastTone.Error -> PieDrawableIds.ic_pie_alert_info_alert_circle
        else -> null
    }

    /**
     * This mapping is exhaustive, like colors. Most variants get InverseGhost; only
     * ToastKind.Warning (GhostDark) and ToastKind.Error (InverseGhostLight) differ.
     */
    fun getGhostColor(variant: ToastVariant) = when (variant) {
        ToastTone.Neutral -> ButtonStyle2.InverseGhost
        ToastKind.Warning -> ButtonStyle2.GhostDark
        ToastKind.Success -> ButtonStyle2.InverseGhost
        ToastKind.Error -> ButtonStyle2.InverseGhostLight
        ToastTone.Warning -> ButtonStyle2.InverseGhost
        ToastTone.Error -> ButtonStyle2.InverseGhost
        ToastTone.Success -> ButtonStyle2.InverseGhost
        ToastTone.Info -> ButtonStyle2.InverseGhost
        ToastKind.Info -> ButtonStyle2.InverseGhost
    }

    /**
     * Keep this mapping in step with getGhostColor. It gives the same variant-to-style choice on
     * ButtonVariant (the icon button's variants) instead of ButtonStyle2.
     */
    fun getGhostSecondaryColor(variant: ToastVariant) = when (variant) {
        ToastTone.Neutral -> ButtonVariant.InverseGhost
        ToastKind.Warning -> ButtonVariant.GhostSecondaryDark
        ToastKind.Success -> ButtonVariant.InverseGhost
        ToastKind.Error -> ButtonVariant.InverseGhostLight
        ToastTone.Warning -> ButtonVariant.InverseGhost
        ToastTone.Error -> ButtonVariant.InverseGhost
        ToastTone.Success -> ButtonVariant.InverseGhost
        ToastTone.Info -> ButtonVariant.InverseGhost
        ToastKind.Info -> ButtonVariant.InverseGhost
    }
}

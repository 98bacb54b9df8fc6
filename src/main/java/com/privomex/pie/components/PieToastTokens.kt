/*
 * Supplies the sizes, colors, icons and close-button variants a toast uses, keyed by Severity.
 * Spacing, shape, shadow and typography are @Composable getters that read AppTheme on each access,
 * so they can only be read during composition; iconSize, minHeight and the default sizes are plain
 * values. FullSeverity variants keep the standard background and text and add an accent icon
 * color, while PartialSeverity variants use a tinted background and leave the icon colored like
 * the text. The when expressions in colors and the close-button methods list every case without
 * else, so a new Severity must be mapped there before the code compiles; getIcon instead returns
 * null for anything unlisted.
 */
package com.privomex.pie.components

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shadow
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.privomex.pie.components.Severity.FullSeverity
import com.privomex.pie.components.Severity.PartialSeverity
import icon.DrawableResources
import app.theme.AppTheme

/**
 * Design tokens for the PieToast component.
 */
object PieToastTokens {

    /**
     * Resolves to the same spacing.small as paddingVertical, so the two always match.
     */
    val contentPadding: Dp
        @Composable
        get() = AppTheme.spacing.small.size

    val defaultSize = ButtonSize2.ExtraSmall
    val defaultSpacing = IconSize.ExtraSmall

    // Layout
    val paddingHorizontal: Dp
        @Composable
        get() = AppTheme.spacing.large.size

    val paddingVertical: Dp
        @Composable
        get() = AppTheme.spacing.small.size

    val shape: Shape
        @Composable
        get() = AppTheme.shapes.medium

    val shadows: List<Shadow>
        @Composable
        get() = AppTheme.elevation.shadows

    // Icon size
    val iconSize = 18.dp

    // Minimum height
    val minHeight = 48.dp

    /**
     * Each branch builds a new Colors from the current theme. Branches that omit iconColor get it
     * equal to textColor through the data-class default.
     */
    @Composable
    fun colors(variant: Severity): Colors {
        return when (variant) {
            // Neutral: default colors
            FullSeverity.Neutral -> Colors(
                backgroundColor = AppTheme.colors.background,
                textColor = AppTheme.colors.text,
            )
            // Info: info colors
            FullSeverity.Info -> Colors(
                backgroundColor = AppTheme.colors.background,
                textColor = AppTheme.colors.text,
                iconColor = AppTheme.colors.infoIcon,
            )

            FullSeverity.Warning -> Colors(
                backgroundColor = AppTheme.colors.background,
                textColor = AppTheme.colors.text,
                iconColor = AppTheme.colors.warningIcon,
            )

            FullSeverity.Success -> Colors(
                backgroundColor = AppTheme.colors.background,
                textColor = AppTheme.colors.text,
                iconColor = AppTheme.colors.successIcon,
            )

            FullSeverity.Error -> Colors(
                backgroundColor = AppTheme.colors.background,
                textColor = AppTheme.colors.text,
                iconColor = AppTheme.colors.errorIcon,
            )

            // Reversed colors version
            PartialSeverity.Info -> Colors(
                backgroundColor = AppTheme.colors.infoBackground,
                textColor = AppTheme.colors.text,
            )
            // Warning and Error are the only partial cases that also change the text color. They
            // are the same two cases that getCloseButtonStyle maps to their own button variants.
            PartialSeverity.Warning -> Colors(
                backgroundColor = AppTheme.colors.warningBackground,
                textColor = AppTheme.colors.warningText,
            )
            PartialSeverity.Success -> Colors(
                backgroundColor = AppTheme.colors.successBackground,
                textColor = AppTheme.colors.text,
            )
            PartialSeverity.Error -> Colors(
                backgroundColor = AppTheme.colors.errorBackground,
                textColor = AppTheme.colors.errorText,
            )
        }
    }

    val textStyle: TextStyle
        @Composable
        get() = AppTheme.typography.body

    val closeIcon = DrawableResources.ic_pie_functionality_close

    /**
     * Gets the appropriate icon for a Toast variant.
     * @param variant The Toast variant
     * @return The icon drawable resource, or null if no icon
     */
    fun getIcon(variant: Severity): Int? {
        // The full and partial forms of a severity share one icon. Only FullSeverity.Neutral
        // reaches else and gets null, meaning no icon.
        return when (variant) {
            PartialSeverity.Info,
            FullSeverity.Info,
            ->
                DrawableResources.ic_pie_alert_info_info_circle

            FullSeverity.Warning,
            PartialSeverity.Warning,
            ->
                DrawableResources.ic_pie_alert_info_alert_triangle

            FullSeverity.Success,
            PartialSeverity.Success,
            ->
                DrawableResources.ic_pie_functionality_check_circle

            PartialSeverity.Error,
            FullSeverity.Error,
            ->
                DrawableResources.ic_pie_alert_info_alert_circle

            else -> null
        }
    }

    /**
     * Close button variant selection based on toast severity.
     * Returns the appropriate PieButtonVariant for inline close buttons.
     */
    fun getCloseButtonStyle(variant: Severity): PieButtonVariant = when (variant) {
        // PartialSeverity.Warning and PartialSeverity.Error are the two cases whose colors use a
        // dedicated text color, and each gets its own variant. Every other severity, full or
        // partial, uses InverseGhost.
        PartialSeverity.Warning -> PieButtonVariant.GhostDark
        PartialSeverity.Error -> PieButtonVariant.InverseGhostLight
        FullSeverity.Neutral,
        FullSeverity.Error,
        FullSeverity.Info,
        FullSeverity.Success,
        FullSeverity.Warning,
        PartialSeverity.Info,
        PartialSeverity.Success,
        -> PieButtonVariant.InverseGhost
    }

    /**
     * Secondary close button variant selection based on toast severity.
     * Returns the appropriate ButtonVariant for inline close buttons.
     */
    fun getCloseButtonSecondaryStyle(variant: Severity): ButtonVariant = when (variant) {
        // Mirrors getCloseButtonStyle case for case but returns a ButtonVariant, for callers that
        // build the close button with that type.
        PartialSeverity.Warning -> ButtonVariant.GhostSecondaryDark
        PartialSeverity.Error -> ButtonVariant.InverseGhostLight
        FullSeverity.Neutral,
        FullSeverity.Error,
        FullSeverity.Info,
        FullSeverity.Success,
        FullSeverity.Warning,
        PartialSeverity.Info,
        PartialSeverity.Success,
        -> ButtonVariant.InverseGhost
    }

    /**
     * Data class to hold toast-specific colors.
     */
    data class Colors(
        val backgroundColor: Color,
        val textColor: Color,
        val iconColor: Color = textColor,
    )
}

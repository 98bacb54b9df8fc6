/*
 * Supplies the tokens for assistive text: a top padding, a fixed 18 dp icon, the caption style and
 * a theme spacing between icon and text. Both the icon and the color are chosen from the
 * ResultStatus, so Default, Error and Success each get their own pair.
 */
package com.privomex.pie.components

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import icon.DrawableResources
import app.theme.AppTheme

object PieAssistiveTextTokens {

    // Spacing
    val containerPaddingValues: PaddingValues
        @Composable get() = PaddingValues(top = AppTheme.spacing.extraSmall.value)

    // Icon
    val iconSize: Dp = 18.dp

    // Content
    fun getIcon(variant: ResultStatus): Int? =
        when (variant) {
            // Default returns null, so the Default status has no icon and the nullable result must
            // be checked.
            ResultStatus.Default -> null
            ResultStatus.Error -> DrawableResources.ic_pie_alert_info_alert_circle
            ResultStatus.Success -> DrawableResources.ic_pie_functionality_check_circle
        }

    // Appearance
    val textStyle: TextStyle
        @Composable get() = AppTheme.typography.caption
    val contentSpacing: Dp
        @Composable get() = AppTheme.spacing.small.value

    @Composable
    fun color(variant: ResultStatus): Color =
        when (variant) {
            ResultStatus.Default -> AppTheme.colors.contentSubdued
            ResultStatus.Error -> AppTheme.colors.contentError
            ResultStatus.Success -> AppTheme.colors.contentSuccess
        }
}

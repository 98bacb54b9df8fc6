/*
 * Holds form label styling read from AppTheme through composable getters, so each access happens
 * inside composition and reflects the current theme.
 */
package com.privomex.pie.components

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import app.theme.AppTheme
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle

object PieFormLabelTokens
{
    // Groups the content, error and label colors so callers get all three from one composable
    // read.
    data class Colors(val contentColor: Color, val errorColor: Color, val labelColor: Color)

    val labelTextStyle: TextStyle @Composable get() = AppTheme.typography.xSmallMedium
    val contentTextStyle: TextStyle @Composable get() = AppTheme.typography.xSmallRegular
    // Only the bottom side is padded; the other sides default to zero.
    val containerPaddingValues: PaddingValues @Composable get() = PaddingValues(bottom = AppTheme.spacing.xxSmall.dp)
    val trailingPadding: PaddingValues @Composable get() = PaddingValues(start = AppTheme.spacing.xSmall.dp)
    // Uses the small spacing step for its start inset, while trailingPadding uses the xSmall step.
    val optionalPadding: PaddingValues @Composable get() = PaddingValues(start = AppTheme.spacing.small.dp)

    val colors: Colors @Composable get() = Colors(
        contentColor = AppTheme.color.secondary,
        errorColor = AppTheme.color.systemRed,
        labelColor = AppTheme.color.tertiary
    )
}

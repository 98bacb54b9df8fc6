/*
 * Holds the dialog's fixed tokens, such as button variants and sizes and a 168 dp width, and
 * theme-backed tokens read through composable getters. Most spacing comes from the single dialog
 * dimension. It is applied vertically around actions and the illustration, horizontally around the
 * dialog, and as the gap between actions. The body uses the separate dialogBody dimension, and the
 * title uses a fixed 14 dp vertical padding.
 */
package com.privomex.pie.components

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.shape.CornerBasedShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shadow
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.theme.AppTheme

/**
 * Design tokens for the [Dialog][com.privomex.pie.components.Dialog] component.
 *
 * Centralises decisions (dimensions, paddings, colors and shadow) used by the
 * dialog composable.
 */
object PieDialogTokens {
    val mainButtonVariant = PieButtonVariant.Primary
    val secondaryButtonVariant = PieButtonVariant.Ghost

    val dialogWidth = 168.dp
    val buttonSize = PieButtonSize.Medium
    /**
     * Tied to buttonSize, so changing buttonSize also resizes the secondary button.
     */
    val secondaryButtonSize = buttonSize

    /**
     * These getters read AppTheme, so they can only be used inside composition and follow theme
     * changes.
     */
    val contentColor: Color
        @Composable get() = AppTheme.colors.content

    val actionPaddingValues: PaddingValues
        @Composable get() = PaddingValues(vertical = AppTheme.dimensions.dialog.value)

    val actionSpacing: Dp
        @Composable get() = AppTheme.dimensions.dialog.value

    val dialogPaddingValues: PaddingValues
        @Composable get() = PaddingValues(horizontal = AppTheme.dimensions.dialog.value)

    val shape: CornerBasedShape
        @Composable get() = AppTheme.shapes.dialog

    val shadow: List<Shadow>
        @Composable get() = AppTheme.shadows.dialog

    val titlePaddingValues: PaddingValues
        @Composable get() = PaddingValues(vertical = 14.dp)

    val titleTextStyles: TextStyle
        @Composable get() = AppTheme.typography.title

    val bodyTextStyles: TextStyle
        @Composable get() = AppTheme.typography.body

    val illustrationPaddingValues: PaddingValues
        @Composable get() = PaddingValues(vertical = AppTheme.dimensions.dialog.value)

    val bodyPaddingValues: PaddingValues
        @Composable get() = PaddingValues(vertical = AppTheme.dimensions.dialogBody.value)
}

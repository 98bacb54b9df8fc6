/*
 * Supplies the label color and text style from AppTheme. Both getters are composable, so they are
 * read during composition.
 */
package com.privomex.pie.components

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import app.theme.AppTheme

internal object PieLabelTokens {

    val color: Color
        @Composable get() = AppTheme.colors.label

    val textStyle: TextStyle
        @Composable get() = AppTheme.typography.label
}

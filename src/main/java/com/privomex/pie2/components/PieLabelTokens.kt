/*
 * Exposes label color and text style as composable getters that read ThemeValues on each access,
 * so they follow the current theme.
 */
package com.privomex.pie2.components

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import theme.ThemeValues

/**
 * Design tokens for labels.
 */
public object PieLabelTokens {
    
    public val color: Color
        @Composable get() = ThemeValues.colors.primary
    
    public val textStyle: TextStyle
        @Composable get() = ThemeValues.typography.bodyLarge
}

package com.renvalio.utilities.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.statusBars
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.zIndex
import theme.ThemeValues

/**
 * Draw a transparent Spacer equal to the status bar height, this will make the status bar transparent and allow the content to be drawn behind it
 *
 * @param modifier - Modifier.fillMaxWidth() recommended
 * @param color - defaults to ThemeValues.colors.background.copy(alpha = 0.7f)
 */
@Composable
fun SetTranslucentStatusBar(
    modifier: Modifier = Modifier,
    color: Color = ThemeValues.colors.background.copy(alpha = 0.7f),
) {
    // The height follows the current status bar inset. The spacer recomposes when that inset
    // changes.
    val statusBarHeight =
        WindowInsets.statusBars.asPaddingValues().calculateTopPadding()
    Spacer(
        modifier = modifier
            .fillMaxWidth()
            .height(statusBarHeight)
            .background(color = color)
            .zIndex(10f),
    )
}

/*
 * Sets the status bar colour from the bottom sheet position: the theme background colour when
 * FullScreen, and transparent otherwise.
 */
package com.privomex.tellenia.shared.info.composable

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.graphics.Color
import app.theme.AppTheme
import com.google.accompanist.systemuicontroller.rememberSystemUiController
import com.renvalio.widgets.compose.bottomsheet.DisplaySummary as BottomSheetPosition

@Composable
internal fun StampCardHowItWorksSystemBarColour(position: BottomSheetPosition) {
    val systemUiController = rememberSystemUiController()
    val systemBarColour = AppTheme.colors.background
    val isDarkMode: Boolean = isSystemInDarkTheme()
    // Keyed on position, so the colour is reapplied only when the position changes. Icons are dark
    // whenever the system is not in dark theme.
    LaunchedEffect(position) {
        systemUiController.setStatusBarColor(
            color = if (position == BottomSheetPosition.FullScreen) {
                systemBarColour
            } else {
                Color.Transparent
            },
            darkIcons = !isDarkMode,
        )
    }
}

package com.renvalio.utilities.compose

import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalConfiguration

/**
 * Static method that calculates [WindowSizeClass] based on [Configuration].
 *
 * @return [WindowSizeClass] where there are 3 categories (compact/medium/expanded)
 */
@Composable
fun getWindowSize(): WindowSizeClass {
    // Takes the smaller of the configuration's width and height in dp, using the same 600 and 840
    // thresholds as toWindowSizeClass.
    var windowSize: Int = LocalConfiguration.current.screenWidthDp
    val secondWindowSize: Int = LocalConfiguration.current.screenHeightDp
    if (windowSize > secondWindowSize) {
        windowSize = secondWindowSize
    }
    return when {
        windowSize < 600 -> {
            WindowSizeClass.Compact
        }
        windowSize < 840 -> {
            WindowSizeClass.Medium
        }
        else -> {
            WindowSizeClass.Expanded
        }
    }
}

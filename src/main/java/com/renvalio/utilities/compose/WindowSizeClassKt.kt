package com.renvalio.utilities.compose

import android.app.Activity
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.toComposeRect
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.dp
import androidx.window.layout.WindowMetricsCalculator

/**
 * Uses the smaller side, so rotation never changes the class. For example, 700x400 dp is Compact
 * and 900x700 dp is Medium.
 */
private fun toWindowSizeClass(windowDpSize: DpSize): WindowSizeClass = when {
    minOf(windowDpSize.width, windowDpSize.height) < 600.dp -> WindowSizeClass.Compact
    minOf(windowDpSize.width, windowDpSize.height) < 840.dp -> WindowSizeClass.Medium
    else -> WindowSizeClass.Expanded
}

/**
 * calculates [Size] of the window where Activity (this) runs
 *
 * @return [Size] of the window, recalculated when the device's configuration changes
 */
@Composable
private fun Activity.rememberWindowSize(): Size {
    val configuration = LocalConfiguration.current

    // Recomputed only when the configuration changes, such as on rotation or a window resize.
    val windowMetrics = remember(configuration) {
        WindowMetricsCalculator
            .getOrCreate()
            .computeCurrentWindowMetrics(this)
    }

    return windowMetrics
        .bounds
        .toComposeRect()
        .size
}

/**
 * Calculates the [WindowSizeClass] where Activity (this) runs
 *
 * @return [WindowSizeClass] when the device's configuration changes
 */
@Composable
fun Activity.rememberWindowSizeClass(): WindowSizeClass {
    // Bounds are in pixels and are converted to dp with the current density before classifying.
    // For example, 1080 px at density 2.625 is about 411 dp.
    return rememberWindowSize().let { size ->
        toWindowSizeClass(
            with(LocalDensity.current) { size.toDpSize() }
        )
    }
}

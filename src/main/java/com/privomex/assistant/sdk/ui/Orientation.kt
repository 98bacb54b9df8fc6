/*
 * Returns true only when the current window is narrower than it is tall; a square window counts as
 * not portrait.
 */
package com.privomex.assistant.sdk.ui

import androidx.window.layout.WindowMetricsCalculator
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext

@Composable
fun isPortrait(): Boolean {
    val context = LocalContext.current
    val screenSize = WindowMetricsCalculator.getOrCreate().computeCurrentWindowMetrics(context)
    return screenSize.bounds.width() < screenSize.bounds.height()
}

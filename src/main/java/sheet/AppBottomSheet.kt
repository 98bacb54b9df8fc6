package sheet

import androidx.compose.material3.windowsizeclass.WindowSizeClass
import androidx.compose.runtime.Composable

/**
 * Hosts a bottom sheet's content while [isVisible], in the app's theme, with the window size class that
 * the sheet lays itself out for. [interceptBackPress]: the sheet's host (a fragment on its back stack) takes the
 * back press; the sheet hosted in place adds no handler of its own, so the host's pop closes it.
 */
@Composable
fun AppBottomSheet(
    isVisible: Boolean = true,
    interceptBackPress: Boolean = false,
    windowAdaptiveInfo: WindowSizeClass? = null,
    windowSize: WindowSizeClass? = null,
    content: @Composable () -> Unit,
) {
    if (isVisible) {
        theme.AppTheme(windowSizeClass = windowAdaptiveInfo ?: windowSize, content = content)
    }
}

package sheet

import androidx.compose.material3.windowsizeclass.WindowSizeClass
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import theme.LocalWindowSizeClass

/**
 * Hosts a bottom sheet's content while [isVisible], with the window size class that the sheet lays
 * itself out for. [interceptBackPress]: the sheet's host (a fragment on its back stack) takes the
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
        CompositionLocalProvider(LocalWindowSizeClass provides (windowAdaptiveInfo ?: windowSize), content = content)
    }
}

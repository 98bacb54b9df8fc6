package sheet

import androidx.compose.material3.windowsizeclass.WindowSizeClass
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import theme.LocalWindowSizeClass

/**
 * Hosts a bottom sheet's content while [isVisible], with the window size class that the sheet lays
 * itself out for.
 */
@Composable
fun AppBottomSheet(
    isVisible: Boolean,
    windowAdaptiveInfo: WindowSizeClass? = null,
    windowSize: WindowSizeClass? = null,
    content: @Composable () -> Unit,
) {
    if (isVisible) {
        CompositionLocalProvider(LocalWindowSizeClass provides (windowAdaptiveInfo ?: windowSize), content = content)
    }
}

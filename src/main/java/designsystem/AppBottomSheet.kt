package designsystem

import androidx.compose.material3.windowsizeclass.WindowSizeClass
import androidx.compose.runtime.Composable

/**
 * The app's theme around a screen whose content opens bottom sheets: [state] is the window's size
 * class the sheets adapt to; [isPartiallyExpandable] says whether they may stop half open.
 */
@Composable
fun AppBottomSheet(
    state: WindowSizeClass? = null,
    isPartiallyExpandable: Boolean = false,
    content: @Composable () -> Unit,
) = theme.AppTheme(windowSizeClass = state, content = content)

package designsystem

import androidx.compose.material3.windowsizeclass.WindowSizeClass
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import bottomsheet.ActivityBottomSheetHost
import bottomsheet.LocalActivityBottomSheetHost

/**
 * The app's theme around a screen whose content opens bottom sheets: [state] is the window's size
 * class the sheets adapt to; [isPartiallyExpandable] says whether they may stop half open;
 * [bottomSheetHost] is the activity they open over.
 */
@Composable
fun AppBottomSheet(
    state: WindowSizeClass? = null,
    isPartiallyExpandable: Boolean = false,
    bottomSheetHost: ActivityBottomSheetHost? = null,
    content: @Composable () -> Unit,
) = theme.AppTheme(windowSizeClass = state) {
    CompositionLocalProvider(LocalActivityBottomSheetHost provides bottomSheetHost, content = content)
}

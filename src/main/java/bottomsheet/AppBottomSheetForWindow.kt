package bottomsheet

import androidx.compose.material3.windowsizeclass.WindowSizeClass
import androidx.compose.runtime.Composable

/** The app's bottom sheet, laid out for the window's size class [state]. */
@Composable
fun AppBottomSheet(isTouchOutsideEnable: Boolean, state: WindowSizeClass?, content: @Composable () -> Unit) =
    designsystem.AppBottomSheet(state = state) {
        AppBottomSheet(isTouchOutsideEnable = isTouchOutsideEnable, content = content)
    }

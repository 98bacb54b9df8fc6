package bottomsheet

import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.staticCompositionLocalOf

/** Whether a touch outside the sheet's content may close it, for the content to read. */
val LocalTouchOutsideEnabled = staticCompositionLocalOf { true }

/**
 * The app's host for screen, dialog and sheet content: lays the content out in a box and tells it
 * whether a touch outside may dismiss it.
 */
@Composable
fun AppBottomSheet(
    isTouchOutsideEnable: Boolean = true,
    content: @Composable () -> Unit,
) {
    CompositionLocalProvider(LocalTouchOutsideEnabled provides isTouchOutsideEnable) {
        Box { content() }
    }
}

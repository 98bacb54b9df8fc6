package bottomsheet

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.widthIn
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
    // The host is always fully shown (a box, not a draggable sheet), so it has no partial state to skip.
    skipPartiallyExpanded: Boolean = true,
    sheetMaxWidth: androidx.compose.ui.unit.Dp? = null,
    content: @Composable () -> Unit,
) {
    CompositionLocalProvider(LocalTouchOutsideEnabled provides isTouchOutsideEnable) {
        Box(if (sheetMaxWidth != null) androidx.compose.ui.Modifier.widthIn(max = sheetMaxWidth) else androidx.compose.ui.Modifier) { content() }
    }
}

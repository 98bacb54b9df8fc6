package bottomsheet

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.ui.unit.dp
import androidx.compose.foundation.layout.widthIn
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.staticCompositionLocalOf

/** Whether a touch outside the sheet's content may close it, for the content to read. */
val LocalTouchOutsideEnabled = staticCompositionLocalOf { true }

/**
 * The app's host for screen, dialog and sheet content: lays the content out in a box, in the app's
 * theme, and tells it whether a touch outside may dismiss it.
 */
@Composable
fun AppBottomSheet(
    isTouchOutsideEnable: Boolean = true,
    // The host is always fully shown (a box, not a draggable sheet), so it has no partial state to skip.
    skipPartiallyExpanded: Boolean = true,
    sheetMaxWidth: androidx.compose.ui.unit.Dp? = null,
    // A swipe handle drawn at the top of the content.
    isSwipeHandleVisible: Boolean = false,
    content: @Composable () -> Unit,
) {
    // The app's theme around the content, which an activity may set as its whole content.
    theme.AppTheme { CompositionLocalProvider(LocalTouchOutsideEnabled provides isTouchOutsideEnable) {
        Box(if (sheetMaxWidth != null) androidx.compose.ui.Modifier.widthIn(max = sheetMaxWidth) else androidx.compose.ui.Modifier) {
            content()
            if (isSwipeHandleVisible) SwipeHandle(androidx.compose.ui.Modifier.align(androidx.compose.ui.Alignment.TopCenter))
        }
    } }
}

@Composable
private fun SwipeHandle(modifier: androidx.compose.ui.Modifier) = Box(
    modifier.padding(top = 8.dp).size(width = 32.dp, height = 4.dp)
        .background(theme.ThemeValues.colors.border, androidx.compose.foundation.shape.RoundedCornerShape(2.dp)),
)

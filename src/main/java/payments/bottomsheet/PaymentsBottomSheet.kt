package payments.bottomsheet

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.privomex.pie2.components.PieBottomSheetModal as BottomSheet
import com.privomex.pie2.components.BottomSheetFooter
import com.privomex.pie2.components.BottomSheetHeader
import sheet.AppBottomSheet

/**
 * Displays a bottom sheet dialog with customized header, body, and optional footer.
 *
 * @param onDismiss Callback triggered when the bottom sheet is dismissed.
 * @param headerContent Configuration of: header content, title and controls.
 * @param bodyContent Main composable body content with the specific layout for given section in bottom sheet
 * @param modifier Optional [Modifier] to apply custom styling or layout adjustments.
 * @param footer Optional footer configuration.
 */
@Composable
fun showBottomSheet(
    onDismiss: () -> Unit,
    headerContent: BottomSheetHeader,
    bodyContent: @Composable () -> Unit,
    modifier: Modifier = Modifier,
    footer: BottomSheetFooter? = null
) {
    // Window size info is handed to AppBottomSheet so the sheet can lay out for the current
    // window.
    val adaptiveInfo = currentWindowAdaptiveInfo()

    // Visibility is always true here, so the sheet shows whenever this function is composed;
    // callers hide it by no longer composing it.
    AppBottomSheet(
        isVisible = true,
        windowAdaptiveInfo = adaptiveInfo
    ) {
        // The header is rebuilt from the caller's controls, title and contents.
        BottomSheet(
            header = BottomSheetHeader(headerContent.controls, headerContent.title, headerContent.contents),
            onClose = {},
            onDismiss = { onDismiss() },
            modifier = modifier,
            footer = footer,
            // The body is shown as a single lazy list item
            content = { item { bodyContent() } }
        )
    }
}

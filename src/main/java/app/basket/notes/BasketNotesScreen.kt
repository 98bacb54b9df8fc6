/*
 * Shows the basket notes screen by handing the UI model's data, callbacks and modifier to the
 * shared notes content; the caller supplies the dismiss action separately.
 */
package app.basket.notes

import notes.NotesScreenContent
import androidx.compose.runtime.Composable

@Composable
fun BasketNotesScreen(
    uiModel: BasketNotesUiModel,
    onDismiss: () -> Unit
) = NotesScreenContent(
        data = uiModel.data,
        onNoteChanged = uiModel.onNoteChanged,
        onDismiss = onDismiss,
        onCustomerServiceClick = uiModel.onCustomerServiceClick,
        modifier = uiModel.modifier
    )

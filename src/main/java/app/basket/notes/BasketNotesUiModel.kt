/*
 * Holds the notes data and callbacks that the notes screen forwards, with the modifier defaulting
 * to the plain Modifier.
 */
package app.basket.notes

import model.NotesData
import androidx.compose.ui.Modifier

data class BasketNotesUiModel(
    val data: NotesData,
    val onNoteChanged: (String) -> Unit,
    val onCustomerServiceClick: (String) -> Unit,
    val modifier: Modifier = Modifier
)

package notes

/** What the notes screen opens with: the item's current note and whether the item selector opened it. */
data class CustomerNotesUiModel(val notes: String, val itemId: String, val isItemSelector: Boolean)

/** Builds the notes screen's model for one item; a missing note opens an empty one. */
class CustomerNotesUiModelFactory {
    fun create(notes: String?, itemId: String, isItemSelector: Boolean): CustomerNotesUiModel =
        CustomerNotesUiModel(notes = notes.orEmpty(), itemId = itemId, isItemSelector = isItemSelector)
}

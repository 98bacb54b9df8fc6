/*
 * Snackbar event with the localized note-removed message; label, duration and click keep defaults.
 */
package app.basket.event

import resources2.MenuStrings
import text.LocalizedText

data object NoteRemovedEvent : SnackbarEvent(
    LocalizedText.fromResource(MenuStrings.menu_item_level_note_removed)
)

/*
 * Snackbar singleton whose message is the localized resource saying the item-level notes maximum
 * was reached.
 */
package app.basket.event

import app.basket.resources2.MenuStrings
import text.LocalizedText

data object MaxItemNotesReachedEvent : SnackbarEvent(
    message = LocalizedText.fromResource(MenuStrings.menu_basket_item_level_notes_maximum_reached)
)

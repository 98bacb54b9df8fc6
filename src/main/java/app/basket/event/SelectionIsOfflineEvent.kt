/*
 * Snackbar singleton whose message is the localized item-offline text from the menu resources.
 */
package app.basket.event

import app.basket.resources2.MenuStrings
import text.LocalizedText

data object SelectionIsOfflineEvent : SnackbarEvent(
    message = LocalizedText.fromResource(MenuStrings.item_offline_snackbar)
)

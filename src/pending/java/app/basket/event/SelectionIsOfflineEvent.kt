package app.basket.event

import app.basket.resources2.MenuStrings
import app.basket.text.LocalizedText

/**
 * The message is fixed, so every use shows the item-offline string resource.
 */
data object SelectionIsOfflineEvent : SnackbarEvent(
    message = LocalizedText.res(MenuStrings.item_offline_snackbar)
)

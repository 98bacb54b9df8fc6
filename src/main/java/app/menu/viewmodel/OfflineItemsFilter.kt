package app.menu.viewmodel

import app.basket.DisplayItems
import app.basket.withoutInvalidItems

/**
 * This mapper class deals with the filtering of offline items.
 */
class OfflineItemsFilter {
    fun applyOfflineFilter(
        displayItems: DisplayItems,
        hideOfflineItems: Boolean
    ): DisplayItems {
        // When offline items should stay visible, the input is returned unfiltered.
        if (!hideOfflineItems) {
            return displayItems
        }
        return displayItems.withoutInvalidItems()
    }
}

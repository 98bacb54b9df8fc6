package app.menu.viewmodel

import com.renvalio.menu.model.DisplayItems
import com.renvalio.menu.model.withoutInvalidItems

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

/*
 * Turns a stream of selector items into a stream of titles, emitting one only for items that come
 * from a free item selector.
 */
package app.menu.viewmodel

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.LiveData
import app.basket.DisplayItemSelectorItem
import com.renvalio.menu.model.isFreeItemSelector

class SelectorTitleMapper() {
    fun mapSelectorTitle(displayItemSelectorItemData: LiveData<out DisplayItemSelectorItem?>): MediatorLiveData<FreeItemSelectorTitle> {
        val titleMediatorLiveData = MediatorLiveData<FreeItemSelectorTitle>()
        var currentDisplayItemSelectorItem: DisplayItemSelectorItem? = null
        // The source is only observed while the returned mediator has active observers.
        titleMediatorLiveData.addSource(displayItemSelectorItemData) {
            currentDisplayItemSelectorItem = it
            // Only emit a title while the latest item comes from a free item selector
            val item = currentDisplayItemSelectorItem
            // Null items and items from other selector callers emit nothing, so the mediator keeps
            // the last free-selector title it had.
            if (item != null && item.itemSelectorCaller.isFreeItemSelector()) {
                titleMediatorLiveData.postValue(
                    FreeItemSelectorTitle(
                        item.name
                    )
                )
            }
        }
        return titleMediatorLiveData
    }
}

package app.basket.event

import app.basket.basket.BasketChanges
import app.basket.selection.ItemSelector2.ItemSelectorState

/**
 * hasBeenHandled is a mutable constructor property, so it takes part in equals and hashCode, and
 * changing it changes equality.
 */
data class AddToBasketEvent(
    val basketChanges: BasketChanges,
    val basketProductIdsToRemove: List<String>,
    val itemSelectorHasAddedFreeItemToBasket: ItemSelectorState? = null,
    val customizationAnalyticsInfo: CustomizationAnalyticsInfo,
    var hasBeenHandled: Boolean = false
) : BasketEvent()

/*
 * Carries the outcome of an add-to-basket action as a BasketEvent; hasBeenHandled is a mutable
 * constructor property, so setting it changes equals and hashCode.
 */
package app.basket.event

import basket.BasketChanges
import freeitem.FreeItemSelectorResult

data class AddToBasketEvent(
    val basketChanges: BasketChanges,
    val basketProductIdsToRemove: List<String>,
    val itemSelectorHasAddedFreeItemToBasket: FreeItemSelectorResult.Added? = null,
    val customizationAnalyticsInfo: CustomizationAnalyticsInfo,
    var hasBeenHandled: Boolean = false
) : BasketEvent()

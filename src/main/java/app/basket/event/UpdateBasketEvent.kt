/*
 * A basket event that carries the BasketChanges along with the item id, name, complex and deal
 * flags and customization analytics.
 */
package app.basket.event

import basket.BasketChanges
import freeitem.FreeItemSelectorResult.Added as ItemSelectorState

/**
 * itemSelectorHasAddedFreeItemToBasket uses the FreeItemSelectorResult.Added type under an alias;
 * null means no Added result comes with this update.
 */
internal data class UpdateBasketEvent(
    val basketChanges: BasketChanges,
    val id: String,
    val name: String,
    val isComplex: Boolean,
    val isDeal: Boolean,
    val itemSelectorHasAddedFreeItemToBasket: ItemSelectorState?,
    val customizationAnalyticsInfo: CustomizationAnalyticsInfo,
) : BasketEvent()

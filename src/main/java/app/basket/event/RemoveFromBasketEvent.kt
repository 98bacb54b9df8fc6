/*
 * A basket event for a removal. It carries the removed product ids, the item id and name, complex
 * and deal flags, the BasketChanges for undo and customization analytics.
 */
package app.basket.event

import basket.BasketChanges

internal data class RemoveFromBasketEvent(
    val basketProductIds: List<String>,
    val id: String,
    val name: String,
    val isComplex: Boolean,
    val isDeal: Boolean,
    val undoBasketChanges: BasketChanges,
    val customizationAnalyticsInfo: CustomizationAnalyticsInfo,
) : BasketEvent()

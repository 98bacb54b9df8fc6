/*
 * A UI event for an added item. It carries the BasketChanges, a separate list of product ids to
 * remove, origin tracking, a product-details flag and customization analytics.
 */
package app.basket.event

import basket.BasketChanges
import menu.analytics.BasketActionOriginTracking

internal data class ItemAddedEvent(
    val basketChanges: BasketChanges,
    val basketProductIdsToRemove: List<String>,
    val basketActionOriginTracking: BasketActionOriginTracking,
    val isProductDetailsItem: Boolean,
    val customizationAnalyticsInfo: CustomizationAnalyticsInfo,
) : UiEvent()

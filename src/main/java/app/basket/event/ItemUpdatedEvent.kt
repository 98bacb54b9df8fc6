/*
 * Reports a basket change for one product, with its flags and customization analytics, as a
 * UiEvent.
 */
package app.basket.event

import basket.BasketChanges
import menu.analytics.BasketActionOriginTracking

/**
 * None of the eight properties has a default, so every construction must supply each one
 * explicitly.
 */
data class ItemUpdatedEvent(
    val basketChanges: BasketChanges,
    val productId: String,
    val productName: String,
    val isComplex: Boolean,
    val isDeal: Boolean,
    val basketActionOriginTracking: BasketActionOriginTracking,
    val isProductDetailsItem: Boolean,
    val customizationAnalyticsInfo: CustomizationAnalyticsInfo
) : UiEvent()

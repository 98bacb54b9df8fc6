/*
 * Bundles item complexity, the offer flags, origin tracking and restaurant contact details into
 * one NavigationEvent.
 */
package app.basket.event

import menu.analytics.BasketActionOriginTracking

/**
 * conversationId is private and defaults to null, yet it still takes part in equals, hashCode,
 * toString and copy; to skip it, callers must name the later arguments.
 */
data class GoToItemSelectorScreenEvent(
    val isComplexItem: Boolean,
    val offerBogof: Boolean,
    val offerBogohp: Boolean,
    val basketActionOriginTracking: BasketActionOriginTracking,
    val restaurantAllergenUrl: String,
    val restaurantPhoneNumber: String,
    val restaurantSeoName: String,
    private val conversationId: String? = null,
    val isProductDetailsItem: Boolean,
    val isInvisibleToolbarWorkaroundEnabled: Boolean
) : NavigationEvent()

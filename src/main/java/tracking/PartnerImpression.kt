/*
 * Holds what is recorded about one restaurant shown to a user: identity, list position,
 * sponsorship and optional delivery cost figures.
 */
package tracking

import app.display.DisplayDeliveryFee
import app.display.DisplayDeliveryMinimumOrderValue
import app.restaurant.Position
import app.restaurant.RestaurantId
import app.util.Optional

/**
 * As a data class, impressions with equal fields compare equal.
 */
internal data class PartnerImpression(
    val restaurantId: RestaurantId,
    val restaurantPosition: Position,
    val isSponsored: Boolean,
    val deliveryCostMinBand: Optional<DisplayDeliveryFee>,
    val deliveryCostMaxBand: Optional<DisplayDeliveryFee>,
    val deliveryMinimumOrderValue: Optional<DisplayDeliveryMinimumOrderValue>
)

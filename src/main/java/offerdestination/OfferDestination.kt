package offerdestination

import app.routing.AppLanguage

/** A restaurant's promotion sheet: the offer, its name and the order value it needs. */
data class OfferDestination(
    val restaurantName: String,
    val promotionName: String,
    val offerId: String,
    val minimumOrderValue: Double,
    val isFromCheckout: Boolean,
) : AppLanguage

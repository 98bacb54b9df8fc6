package displaymodels

/** A restaurant's promotion as its sheet shows it: the offer, its name and the order value it needs. */
data class DisplayPromotion(
    val restaurantName: String,
    val promotionName: String,
    val offerId: String,
    val minimumOrderValue: Double,
)

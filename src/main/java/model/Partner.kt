package model

/** A restaurant offered to top an order up from: who it is and how long its delivery takes, in minutes. */
data class Partner(
    val id: String,
    val name: String,
    val logoUrl: String?,
    val hasAdditionalOffers: Boolean,
    val deliveryEstimate: DeliveryEstimate,
) {
    data class DeliveryEstimate(val min: Int, val max: Int)
}

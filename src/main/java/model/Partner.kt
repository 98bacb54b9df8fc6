package model

/** A restaurant offered to top an order up from: who it is, its access key (the SEO name its menu opens by) and how long its delivery takes, in minutes. */
data class Partner(
    val id: String,
    val name: String,
    val logoUrl: String?,
    val hasAdditionalOffers: Boolean,
    val deliveryEstimate: DeliveryEstimate,
    val accessKey: String = id,
) {
    data class DeliveryEstimate(val min: Int, val max: Int)
}

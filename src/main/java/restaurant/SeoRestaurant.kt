package restaurant

/** A restaurant found by its SEO name, with what its reviews screen shows. */
data class SeoRestaurant(
    val restaurantId: String,
    val restaurantName: String,
    val ratingCount: Long,
    val rating: Double,
)

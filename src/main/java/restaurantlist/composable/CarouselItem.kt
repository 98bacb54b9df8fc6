package restaurantlist.composable

/** A carousel as the search gives it, before the list places it: see [prepareCarousels]. */
data class CarouselItem(
    val image: String?,
    val priceLabel: String?,
    val restaurantIds: List<String>,
    val title: String?,
    val description: String?,
    val carouselListPosition: Int,
    val focusedProperties: List<String>,
)

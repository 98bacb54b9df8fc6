package serp.model

import app.restaurant.VerticalId
import optional.Optional

/**
 * A carousel of the search answer; one tied to a vertical shows only under that vertical. The list
 * places it at [carouselListPosition] among the restaurants, with the restaurants of [restaurantIds].
 */
data class CarouselData(
    val id: String,
    val name: String,
    private val vertical: Optional<VerticalId> = Optional.NONE,
    val image: String? = null,
    val priceLabel: String? = null,
    val restaurantIds: List<String> = emptyList(),
    val title: String? = null,
    val description: String? = null,
    val carouselListPosition: Int = 0,
    val focusedProperties: List<String> = emptyList(),
) {
    fun verticalId(): Optional<VerticalId> = vertical
}

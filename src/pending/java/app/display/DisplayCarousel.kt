package app.display

import app.common.Optional
import app.restaurant.RestaurantId

/**
 * A carousel that refers to restaurants by id. Its tracking id, title and subtitle may be absent.
 */
data class DisplayCarousel(
    val id: SponsoredCarouselId,
    val trackingId: Optional<ComposeUiNode>,
    val restaurantIds: List<RestaurantId>,
    val title: Optional<RestaurantsPayload>,
    val subtitle: Optional<Resource>,
    val listPosition: RestaurantsAndFilters,
    val focusedProperties: List<FiltersEvent>
)

/*
 * Display model of a sponsored carousel: restaurant ids, optional tracking id, title and subtitle,
 * list position and focused properties.
 */
package app.display

import app.common.Optional
import app.restaurant.RestaurantId

data class DisplayCarousel(
    val id: SponsoredCarouselId,
    val trackingId: Optional<CarouselTrackingId>,
    val restaurantIds: List<RestaurantId>,
    val title: Optional<CarouselTitle>,
    val subtitle: Optional<CarouselSubtitle>,
    val listPosition: CarouselListPosition,
    val focusedProperties: List<FocusedProperty>
)

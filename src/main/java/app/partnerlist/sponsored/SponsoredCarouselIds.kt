package app.partnerlist.sponsored

import app.restaurant.CarouselId
import app.restaurant.RestaurantId

/** The sponsored carousels that each restaurant is shown in. */
data class SponsoredCarouselIds(val carouselIds: Map<RestaurantId, List<CarouselId>>)

package navigation

import app.restaurant.BannerId
import app.restaurant.BannerModal
import app.restaurant.CarouselId
import app.restaurant.RestaurantId
import optional.Optional

// Where the restaurant list's state machine path navigates (as
// RestaurantListScreenInputProcessor names them).

/** Every filter. */
data object AllFiltersScreen

/** The dish search. */
data object DishSearchScreen

/** The other filters. */
data object FiltersScreen

/** The order history, from the carousel [carouselId]. */
data class OrderHistoryScreen(val carouselId: CarouselId)

/** A banner's link. */
data class BannerLink(val url: String)

/** The banner [bannerId]'s page at [link], with its [modal] when it has one. */
data class PromoBannerScreen(val link: BannerLink, val bannerId: BannerId, val modal: BannerModal?)

/** The menu of [partnerId]; [showAllProducts] opens its products, from the carousel [carouselId] if any. */
data class PartnerMenuScreen(val partnerId: RestaurantId, val showAllProducts: Boolean, val carouselId: Optional<CarouselId>)

/** The menu of [partnerId] opened from the reorder carousel [carouselId]. */
data class PartnerMenuScreenWithReorderInfo(val partnerId: RestaurantId, val carouselId: CarouselId)

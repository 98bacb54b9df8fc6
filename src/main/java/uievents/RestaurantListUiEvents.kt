package uievents

import com.renvalio.analytics.carousel.CarouselItem
import com.renvalio.serp.screen.model.models.displaydata.DisplayRestaurant
import com.renvalio.serp.screen.viewmodel.SerpEvent
import restaurantlist.composable.LayoutInfo

// The restaurant list's events (RestaurantListScreenInputProcessor sends them to
// the view model); the build's SerpViewModel takes none of these (it has no branch for them).

/** Where a search text came from. */
enum class InputSource { USER_INPUT }

/** Which impression timer starts. */
enum class ImpressionTimer { FIRST_CAROUSEL_CUISINE_FILTER_TIMER, FIRST_RESTAURANT_CARD_TIMER }

/** A tracked interaction with the list. */
sealed interface Interaction

/** The items of the carousel [carouselId] that were seen. */
data class CarouselInteraction(val carouselId: String, val items: List<CarouselItem>) : Interaction

/** The item [label] at [position] of [listName] was tapped. */
data class ItemInteraction(val listName: String, val position: Int, val label: String) : Interaction

/** The full reset of the filters. */
data object FullFilterReset

data class ApplyFilterReset(val reset: FullFilterReset) : SerpEvent
data class TrackInteraction(val interaction: Interaction) : SerpEvent
data class CarouselScrolled(val carouselId: String, val trackingId: String) : SerpEvent
data object ClearSelectedSort : SerpEvent
data object ClearTextSearch : SerpEvent
data class StartTimer(val timer: ImpressionTimer) : SerpEvent
data class SearchInputChanged(val text: String, val source: InputSource, val showSuggestions: Boolean = true) : SerpEvent
data object OpenAssistantChat : SerpEvent
data object OpenOrderHistory : SerpEvent
data class PartnerSelected(
    val position: Int,
    val partner: DisplayRestaurant,
    val productId: String? = null,
    val layoutInfo: LayoutInfo? = null,
    val isFromCarousel: Boolean = false,
    val isReorderCarousel: Boolean = false,
    val isFromTextSearch: Boolean = false,
) : SerpEvent
data class ProductClicked(val productId: String, val productPosition: Int) : SerpEvent
data class ProductImpression(val productId: String, val productPosition: Int, val partner: DisplayRestaurant, val partnerPosition: Int) : SerpEvent
data object ReloadList : SerpEvent
data object SearchFieldCleared : SerpEvent
data class SearchFilterChanged(val text: String, val isSortingEnabled: Boolean) : SerpEvent
data class SeeAllProductsClicked(val partner: DisplayRestaurant, val partnerPosition: Int) : SerpEvent
data class SetFilterSheetVisible(val isVisible: Boolean) : SerpEvent

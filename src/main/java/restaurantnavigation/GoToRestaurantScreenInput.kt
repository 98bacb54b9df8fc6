package restaurantnavigation

import app.order2.FulfillmentType
import com.renvalio.serp.screen.model.models.displaydata.DisplayRestaurant
import search.SearchQuery
import search.SortOrder
import serp.model.PromotedEntry
import serpmodel.NavigationEvent

/**
 * What opening a restaurant from the search results needs: the restaurant and where it stood, the
 * search it was found by (sort order, vertical, dish search, filters) and how it is ordered from.
 */
data class GoToRestaurantScreenInput(
    val data: DisplayRestaurant,
    val displayRestaurant: DisplayRestaurant,
    val searchQuery: SearchQuery?,
    val sortOrder: SortOrder,
    val restaurantPosition: Int,
    val verticalSelectionId: String,
    val promotedEntries: List<PromotedEntry>,
    val dishSearchQuery: String,
    val isAnyFilterApplied: Boolean,
    val isComingFromCarousel: Boolean,
    val isReorderCarousel: Boolean,
    val fulfillmentType: FulfillmentType,
    val productId: String?,
    val auctionId: String?,
)

/**
 * Open the menu of the restaurant [restaurantId] ([seoName]) for [fulfillmentType], found at
 * [position] of the results; [productId] is the dish tapped, if any.
 */
data class GoToRestaurantScreen(
    val restaurantId: String,
    val seoName: String,
    val position: Int,
    val fulfillmentType: FulfillmentType,
    val productId: String?,
    val isSponsored: Boolean,
    val textSearchCardVariant: String,
) : NavigationEvent

/** The navigation event that opens a restaurant from the results. */
fun goToRestaurantScreenEvent(input: GoToRestaurantScreenInput, carouselSponsoredTagEnabled: Boolean, textSearchCardVariant: String): NavigationEvent =
    GoToRestaurantScreen(
        restaurantId = input.displayRestaurant.id.value,
        seoName = input.displayRestaurant.uniqueName.value,
        position = input.restaurantPosition,
        fulfillmentType = input.fulfillmentType,
        productId = input.productId,
        isSponsored = carouselSponsoredTagEnabled && input.displayRestaurant.isSponsored,
        textSearchCardVariant = textSearchCardVariant,
    )

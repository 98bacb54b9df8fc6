package restaurantlist.composable

import app.brand.CountryCode
import app.restaurant.VerticalSection
import app.serp.model.DisplayVertical
import app.serp.model.DisplayVerticalId
import app.serp.model.PlaceholderContent
import app.serp.model.PromoBanner
import com.renvalio.serp.screen.model.models.displaydata.DisplayRestaurant
import kotlinx.collections.immutable.ImmutableList
import search.SortOrder
import serp.model.CarouselData

/**
 * The search results the restaurant list shows: the restaurants found, the verticals, banners and
 * sections offered, the address's postcode and country, the sort order, the header's title and
 * placeholder, and whether this is a dish search, the first load, or has more results to load;
 * the carousels to place among the restaurants and the dish search's text.
 */
data class SerpResult(
    val displayRestaurants: List<DisplayRestaurant>,
    val displayVerticals: ImmutableList<DisplayVertical>,
    val sections: List<VerticalSection>,
    val promoBanners: List<PromoBanner>,
    val postcode: String?,
    val countryCode: CountryCode,
    val sortOrder: SortOrder,
    val isTextSearchEnabled: Boolean,
    val headerTitle: String,
    val placeholderContent: PlaceholderContent?,
    val isDishSearch: Boolean,
    val hasMoreResults: Boolean,
    val isFirstLoad: Boolean,
    val carouselsData: List<CarouselData> = emptyList(),
    val dishSearchQuery: String = "",
) {
    /** The ids of the verticals the results offer. */
    val verticals: List<DisplayVerticalId> get() = displayVerticals.map { it.verticalId }
}

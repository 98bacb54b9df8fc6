package restaurantlist.composable

import app.brand.CountryCode
import app.serp.model.DisplayVerticalId
import app.work.Filter
import com.renvalio.serp.screen.model.models.displaydata.DisplayCuisineType
import search.SortOrder

/** What the restaurant list lays out around its cards: the search's place, verticals, filters and sort order. */
data class RestaurantListDisplayModel(
    val countryCode: CountryCode,
    val postcode: String?,
    val verticals: List<DisplayVerticalId>,
    val selectedCuisineFilters: List<String>,
    val filters: List<Filter.Item>,
    val cuisineTypes: List<DisplayCuisineType>,
    val sortingTypes: List<SortOrder>,
    val badges: List<String>,
    val hasDiscountsFilterSelected: Boolean,
    val flag: Boolean,
    val sortOrder: SortOrder,
)

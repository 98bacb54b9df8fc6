package restaurantlist.composable

import app.work.Filter
import com.renvalio.serp.screen.model.models.displaydata.DisplayCuisineType
import search.SortOrder

/**
 * The filters of the search results: the cuisines selected, the filters offered with their state,
 * the cuisines and sort orders to choose from, the badges shown, and [flag] (the spend guide is on).
 */
data class FiltersResult(
    val selectedCuisineFilters: List<String>,
    val filters: List<Filter.Item>,
    val cuisineTypes: List<DisplayCuisineType>,
    val sortingTypes: List<SortOrder>,
    val badges: List<String>,
    val flag: Boolean?,
)

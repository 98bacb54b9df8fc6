/*
 * Immutable holder for the cuisine, hidden and refine filters plus dish and name search texts.
 */
package restaurantlist.composable

import filters.FilterItem

data class RestaurantFilters(
  val selectedCuisineFiltersNames: List<String>,
  val selectedHiddenFiltersNames: List<String>,
  val dishSearchQuery: String,
  val filterByNameQuery: String,
  val selectedRefineFilters: List<FilterItem>,
)

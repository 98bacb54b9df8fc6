package restaurantlist.composable

/** The list's text filter: the local search's [searchText] (blank when no text search applies). */
data class FiltersState(val searchText: String)

package promotedplacement

/**
 * What the search results are filtered by when a restaurant is opened or promoted: how many filters
 * the selected vertical offers, how many of them are selected and the name filter typed, if any.
 */
data class PromotedPlacementFilter(
    val filterCount: Int,
    val selectedFilterCount: Int,
    val selectedSortOrderName: String?,
)

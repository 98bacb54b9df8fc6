package filtermodel

/**
 * Whether the refine screen is offered for the selected vertical and whether the results shown were
 * already filtered by a search that used it.
 */
data class RefineState(
    val isRefineEnabled: Boolean,
    val isFilteredSearchQueryExecuted: Boolean,
)

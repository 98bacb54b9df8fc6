/*
 * Carries whether text search is on, with its query when one exists.
 */
package app.display

import Optional.Optional
import options.SearchQuery

data class DisplayTextSearchData(
    val textSearchActivated: Boolean,
    val textSearchQuery: Optional<SearchQuery>,
)

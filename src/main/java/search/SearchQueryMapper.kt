/*
 * Turns a stored recent search into a limited search query. With a location, it takes the
 * coordinates and the display line as the address. Without one, the search text also serves as the
 * address.
 */
package search

import com.renvalio.location.api.model.domain.RecentSearch
import event.SearchQuery
import model.SearchLocation

fun toSearchQuery(recentSearch: RecentSearch): SearchQuery =
    when (recentSearch.hasLocation()) {
        true -> {
            SearchQuery(
                searchText = recentSearch.searchText,
                location = SearchLocation(recentSearch.latitude, recentSearch.longitude),
                address = recentSearch.displayLine,
                isLimit = true,
            )
        }
        false -> {
            SearchQuery(
                searchText = recentSearch.searchText,
                address = recentSearch.searchText,
                isLimit = true,
            )
        }
    }

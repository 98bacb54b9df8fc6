/*
 * Keeps recent searches only in memory, in a state flow whose whole list is swapped on each write,
 * newest search first. The suspend methods read or replace that list. observeSearches hands out a
 * read-only view of the same flow, so collectors see every write that changes the list. No
 * ordering between calls is required.
 */
package recentsearch.storage

import com.renvalio.location.api.model.domain.RecentSearch
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import locationdomain.isStale
import locationentity.Place
import locationstorage.RecentSearchDataSource

class RecentSearchRepository : RecentSearchDataSource {

    /**
     * Lists are only replaced, never changed in place. The StateFlow skips a new list equal to the
     * current one, so a write that changes nothing emits nothing.
     */
    private val searchesState = MutableStateFlow<List<RecentSearch>>(emptyList())

    private val searches: StateFlow<List<RecentSearch>> = searchesState.asStateFlow()

    override suspend fun addSearch(recentSearch: RecentSearch) {
        // Prepends without removing duplicates, so adding an equal search twice keeps two entries.
        searchesState.value = listOf(recentSearch) + searchesState.value
    }

    override suspend fun hasStaleSearches(): Boolean {
        // Stale is decided per entry by isStale; an empty list gives false.
        return searchesState.value.any { it.isStale() }
    }

    override suspend fun removeStaleSearches() {
        searchesState.value = searchesState.value.filterNot { it.isStale() }
    }

    override suspend fun removeSearch(recentSearch: RecentSearch) {
        // Drops every entry equal to the argument, duplicates included; an absent search leaves
        // the list as it was.
        searchesState.value = searchesState.value.filter { it != recentSearch }
    }

    @java.lang.Deprecated
    override suspend fun importEntities(entityRecentSearches: List<Place>) {
        // no-op
    }

    override suspend fun getFirstSearch(): RecentSearch {
        // first() throws NoSuchElementException when the list is empty, so callers must know a
        // search exists.
        return searchesState.value.first()
    }

    override suspend fun getSearches(): List<RecentSearch> {
        return searchesState.value
    }

    override fun observeSearches(): Flow<List<RecentSearch>> {
        return searches
    }

    override suspend fun clearSearches() {
        // Same effect as deleteAllSearches: both reset the list to empty.
        searchesState.value = emptyList()
    }

    override suspend fun deleteAllSearches() {
        searchesState.value = emptyList()
    }
}

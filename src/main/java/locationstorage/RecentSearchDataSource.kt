/*
 * Declares the store of recent searches. Searches can be added, removed, read once or observed as
 * a flow, checked for and cleared of stale entries, and imported from the earlier storage's Place
 * entries.
 */
package locationstorage

import com.renvalio.location.api.model.domain.RecentSearch
import kotlinx.coroutines.flow.Flow
import locationentity.Place

/**
 * Where the recent searches are kept, newest first.
 */
interface RecentSearchDataSource {
    suspend fun addSearch(recentSearch: RecentSearch)

    suspend fun removeSearch(recentSearch: RecentSearch)

    suspend fun getSearches(): List<RecentSearch>

    fun observeSearches(): Flow<List<RecentSearch>>

    suspend fun hasStaleSearches(): Boolean

    suspend fun removeStaleSearches()

    suspend fun importEntities(entityRecentSearches: List<Place>)

    suspend fun getFirstSearch(): RecentSearch

    suspend fun clearSearches()

    suspend fun deleteAllSearches()
}

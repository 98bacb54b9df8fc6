package recentsearch

import com.renvalio.location.api.model.domain.RecentSearch
import kotlinx.coroutines.flow.Flow
import locationstorage.RecentSearchDataSource

/**
 * Saves a search as the most recent one. An earlier search of the same place (same lines and
 * postcode, or the same saved address) is replaced, so each place is listed once.
 */
class SaveRecentSearchUseCase(private val dataSource: RecentSearchDataSource) {
    suspend operator fun invoke(recentSearch: RecentSearch) {
        dataSource.getSearches().filter { it.isSamePlaceAs(recentSearch) }.forEach { dataSource.removeSearch(it) }
        dataSource.addSearch(recentSearch)
    }

    private fun RecentSearch.isSamePlaceAs(other: RecentSearch) =
        if (savedAddressId != 0L || other.savedAddressId != 0L) {
            savedAddressId == other.savedAddressId
        } else {
            postcode.equals(other.postcode, ignoreCase = true) && line1 == other.line1 && displayLine == other.displayLine
        }
}

/**
 * The most recent search, or null when there is none.
 */
class GetMostRecentSearchUseCase(private val dataSource: RecentSearchDataSource) {
    suspend operator fun invoke(): RecentSearch? = dataSource.getSearches().firstOrNull()

    suspend fun execute(): RecentSearch? = invoke()
}

/**
 * The recent searches, newest first, as they change.
 */
class ObserveRecentSearchesUseCase(private val dataSource: RecentSearchDataSource) {
    operator fun invoke(): Flow<List<RecentSearch>> = dataSource.observeSearches()
}

/**
 * Removes a recent search.
 */
class DeleteRecentSearchUseCase(private val dataSource: RecentSearchDataSource) {
    suspend operator fun invoke(recentSearch: RecentSearch) = dataSource.removeSearch(recentSearch)
}

package recentsearch

import com.renvalio.location.api.model.domain.RecentSearch

/**
 * The recent searches as the search screen reads them: the latest one, when a link's location
 * gives way to where the user searched last.
 */
class RecentSearchManager(private val getMostRecentSearch: GetMostRecentSearchUseCase) {
    suspend fun latestRecentSearch(): RecentSearch? = getMostRecentSearch()
}

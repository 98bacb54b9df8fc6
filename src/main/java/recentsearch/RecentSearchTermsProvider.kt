package recentsearch

import locationstorage.RecentSearchDataSource

/** The terms of the user's recent searches, newest first, as their display lines. */
class RecentSearchTermsProvider(private val recentSearches: RecentSearchDataSource) {
    suspend fun getTerms(): List<String> =
        recentSearches.getSearches().sortedByDescending { it.timestamp }.map { it.displayLine }.filter { it.isNotBlank() }
}

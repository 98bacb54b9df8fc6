/*
 * Decides whether a restaurant counts as reached through a recent deep link.
 */
package deeplink

import time.SystemTimeProvider

class DeepLinkRestaurantVisitTracker(
    private val visitedStore: DeepLinkRestaurantVisitedStore,
    private val systemTimeProvider: SystemTimeProvider,
) {

    suspend fun trackRestaurantVisit(restaurantSeo: String, utmCampaignValueFromDeeplink: String?): Boolean {
        // Pruning first means visits older than 24 hours no longer count. A direct_links campaign
        // records or refreshes the visit time. Otherwise a stored timestamp of 0 counts as no
        // visit.
        visitedStore.pruneExpiredEntries()
        return when {
            utmCampaignValueFromDeeplink == "direct_links" -> {
                recordVisit(restaurantSeo)
                true
            }

            visitedStore.getVisitTimestamp(restaurantSeo) != 0L -> true
            else -> false
        }
    }

    private fun recordVisit(restaurantSeo: String) {
        visitedStore.saveVisit(restaurantSeo, systemTimeProvider.currentTimeMillis())
    }
}

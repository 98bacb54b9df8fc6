package logging

/**
 * The search results' log lines (sent to Kibana in the program's backend; here to the app's log):
 * searches completed and their counts, filter changes, leaving the results, failed deep links and
 * errors.
 */
class SearchKibanaLogger {

    fun log(error: Throwable) {
        Logger.e(TAG, "search error", error)
    }

    fun logResultCount(count: Int) {
        Logger.log(TAG, "dish search suggestions: $count")
    }

    fun logRestaurantCount(count: Int) {
        Logger.log(TAG, "restaurants: $count")
    }

    fun logSearchCompleted() {
        Logger.log(TAG, "search completed")
    }

    fun logFiltersChanged() {
        Logger.log(TAG, "filters changed")
    }

    fun logDeeplinkFailure(cardId: String, url: String) {
        Logger.w(TAG, "deep link failed: card $cardId, $url")
    }

    fun onBackToHomeScreen() {
        Logger.log(TAG, "back to the home screen")
    }

    private companion object {
        const val TAG = "serp"
    }
}

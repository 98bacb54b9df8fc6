/*
 * Builds metric events for the search results screen and passes each one to a LogMetric function
 * that the caller supplies. The object keeps no state, so its functions can be called in any
 * order. Some events carry a count map, some carry a stack trace, and some carry only a name.
 */
package tracking

import app.partnerlist.state.PromoBanner.Deeplink
import app.partnerlist.state.PromoBanner.PromoBannerId
import app.restaurant.DisplayCount
import options.ErrorLog

/**
 * Every event here is tagged with the "SERP" category, and each function sends exactly one event
 * through logMetric except logMultipleJsonParsingError.
 */
object SerpMetrics {

    /**
     * Puts the count in a one-entry map under the key DisplayedRestaurants and passes the
     * DisplayCount through unchanged.
     */
    fun restaurantsDisplayed(logMetric: LogMetric, number: DisplayCount) {
        logMetric(
            MetricEvent(
                "SERP",
                "Number of restaurants displayed to a user",
                mapOf("DisplayedRestaurants" to number),
            ),
        )
    }

    /**
     * Has the same shape as restaurantsDisplayed but uses the key DisplayedSuggestions, so the two
     * counts stay apart.
     */
    fun suggestionsDisplayed(logMetric: LogMetric, number: DisplayCount) {
        logMetric(
            MetricEvent(
                "SERP",
                "Number of suggestions displayed to a user",
                mapOf("DisplayedSuggestions" to number),
            ),
        )
    }

    fun goToMenuScreen(logMetric: LogMetric) {
        logMetric(
            MetricEvent(
                "SERP",
                "GoToMenuScreen",
            ),
        )
    }

    /**
     * Sends only the stack trace and leaves out the message, unlike serpError.
     */
    fun responseParsingError(logMetric: LogMetric, errorDetails: ErrorDetails) {
        logMetric(
            MetricEvent(
                "SERP",
                "ResponseParsingError",
                errorDetails.stackTrace,
            ),
        )
    }

    /**
     * Sends one event for each entry, all under the same name that responseParsingError uses. An
     * empty set sends nothing.
     */
    fun logMultipleJsonParsingError(logMetric: LogMetric, errorLogs: Set<ErrorLog>) {
        errorLogs.forEach { errorLog ->
            logMetric(
                MetricEvent(
                    "SERP",
                    "ResponseParsingError",
                    errorLog.stackTrace,
                ),
            )
        }
    }

    fun logNoLatLngWhileFetchingSuggestions(logMetric: LogMetric) {
        logMetric(
            MetricEvent(
                "SERP",
                "AutocompleteNoLatLongFallback",
            ),
        )
    }

    /**
     * Prefixes the message with "SERP " to form the name, so a message "timeout" gives "SERP
     * timeout".
     */
    fun serpError(logMetric: LogMetric, errorDetails: ErrorDetails) {
        logMetric(
            MetricEvent(
                "SERP",
                "SERP ${errorDetails.message}",
                errorDetails.stackTrace,
            ),
        )
    }

    /**
     * Fills both placeholders by plain text replacement. For banner id "b1" and deeplink "d1", the
     * name becomes "Failed to open link: cardId-b1, link-d1".
     */
    fun failedToOpenLink(logMetric: LogMetric, promoBannerId: PromoBannerId, deeplink: Deeplink) {
        logMetric(
            MetricEvent(
                "SERP",
                "Failed to open link: cardId-{CARD_ID_PLACE_HOLDER}, link-{URL_PLACE_HOLDER}"
                    .replace(
                        "{CARD_ID_PLACE_HOLDER}",
                        promoBannerId.value,
                    )
                    .replace(
                        "{URL_PLACE_HOLDER}",
                        deeplink.value,
                    ),
            ),
        )
    }

    fun clickToScrollToTop(logMetric: LogMetric) {
        logMetric(
            MetricEvent(
                "SERP",
                "ClickToScrollToTop",
            ),
        )
    }
}

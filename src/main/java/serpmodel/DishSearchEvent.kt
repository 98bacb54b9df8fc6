package serpmodel

import com.renvalio.serp.screen.viewmodel.SerpEvent

/** Where a dish search's query came from. */
enum class DishSearchQuerySource {
    USER_INPUT,
    SUGGESTION,
    DEEPLINK,
}

/**
 * A dish search submitted with [query]. An empty query clears the dish search; the results shown
 * before it come back only when [shouldRestoreResults] asks for them.
 */
data class DishSearchEvent(
    val query: String,
    val source: DishSearchQuerySource,
    val shouldRestoreResults: Boolean = false,
) : SerpEvent

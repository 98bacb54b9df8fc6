package app.serp.uievent

import com.renvalio.serp.screen.viewmodel.SerpEvent

// What the search results' input processor sends the view model when the screen resumes and when an
// intent starts a new search; the build's SerpViewModel has no branch for these.

/** The search screen resumed. */
data object ScreenResumed : SerpEvent

/** An intent starts a new search. */
data object StartNewSearch : SerpEvent

/** The results shown are cleared before a new search. */
data object ClearSearchResults : SerpEvent

/** The search screen's timers. */
enum class SerpTimer { FIRST_RESTAURANT_CARD_TIMER, FIRST_CAROUSEL_CUISINE_FILTER_TIMER }

/** [timers] start. */
data class StartTimers(val timers: List<SerpTimer>) : SerpEvent

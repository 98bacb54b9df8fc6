package tracking

/** A screen of the search results seen by the user, by its path ("/serp", "/serp/refine"). */
data class ScreenViewEvent2(val name: String)

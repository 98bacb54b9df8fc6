package app.restaurant

import app.partnerlist.state.SuggestionsInput

/** The dish search suggestions for what was typed ([rawSearchQuery]); an empty query has none. */
data class DishSearchResponse(
    val rawSearchQuery: SuggestionsInput = SuggestionsInput(""),
    val suggestions: List<TextSearchSuggestion>,
)

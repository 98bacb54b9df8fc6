/*
 * Bundles text-search suggestion state: whether suggestions are on, what the user typed, the
 * suggestions query, and the suggestions list.
 */
package app.display

import app.partnerlist.state.SuggestionsInput
import app.partnerlist.state.TextSearchUserInput
import app.restaurant.TextSearchSuggestion

data class DisplayTextSearchSuggestionsData(
    val textSearchSuggestionsActivated: Boolean,
    val textSearchUserInput: TextSearchUserInput,
    val textSearchSuggestionsQuery: SuggestionsInput,
    val textSearchSuggestions: List<TextSearchSuggestion>,
)

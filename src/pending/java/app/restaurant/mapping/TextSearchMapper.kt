/*
 * Copies text search state and suggestion state field by field into display objects, without
 * changing or deriving any value. The two functions are independent: one reads TextSearchData for
 * the activation flag and query, and the other reads SuggestionsState for user input, the
 * suggestion query and the suggestions.
 */
package app.restaurant.mapping

import app.display.DisplayTextSearchData
import app.display.DisplayTextSearchSuggestionsData
import app.partnerlist.state.TextSearchData
import suggestions.textsearch.SuggestionsState

fun mapTextSearchData(textSearchData: TextSearchData): DisplayTextSearchData {
    return DisplayTextSearchData(
        textSearchActivated = textSearchData.textSearchActivated,
        textSearchQuery = textSearchData.textSearchQuery
    )
}

fun mapTextSearchSuggestions(textSearchSuggestionsState: SuggestionsState): DisplayTextSearchSuggestionsData {
    return DisplayTextSearchSuggestionsData(
        textSearchSuggestionsActivated = textSearchSuggestionsState.textSearchSuggestionsActivated,
        textSearchUserInput = textSearchSuggestionsState.textSearchUserInput,
        textSearchSuggestionsQuery = textSearchSuggestionsState.textSearchSuggestionsQuery,
        textSearchSuggestions = textSearchSuggestionsState.textSearchSuggestions
    )
}

/*
 * Holds the dish-search suggestion state: the typed input, either a failure or the suggestions for
 * it, and whether the search field has focus.
 */
package serp.model

import app.restaurant.DishSearchResponse as DishSuggestions
import either.Either
import dishsearch.DishSearchFailure as SuggestionError

data class SuggestionsState(
    val dishSearchUserInput: String,
    val suggestionResponse: Either<SuggestionError, DishSuggestions>,
    val dishSuggestionsSearchHasFocus: Boolean,
)

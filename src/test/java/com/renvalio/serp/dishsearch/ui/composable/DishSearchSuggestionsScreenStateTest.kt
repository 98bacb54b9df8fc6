/*
 * Checks the screen state that fromRestaurantsAndSuggestions builds from a restaurants
 * ResourceState and a SuggestionsState. In both tests the restaurants are still loading, so only
 * the suggestions side changes: a Left failure yields no suggestions and an empty query, and a
 * Right response passes its suggestions and query through.
 */
package com.renvalio.serp.dishsearch.ui.composable

import app.restaurant.DishSearchResponse
import app.restaurant.TextSearchSuggestion
import app.partnerlist.state.SuggestionsInput
import app.serp.model.PlaceholderContent
import com.renvalio.serp.screen.viewmodel.ResourceState
import dishsearch.DishSearchFailure
import either.Either
import java.io.IOException
import org.junit.Assert.assertEquals
import org.junit.Test
import resources.R
import serp.model.SuggestionsState
import text.LocalizedText

/** What the dish search screen shows from the view model's results and suggestions. */
class DishSearchSuggestionsScreenStateTest {

    /**
     * Status LOADING with null data stands for a results fetch not yet answered; both tests share
     * it.
     */
    private val loading = ResourceState(ResourceState.ResourceStatus.LOADING, null)

    @Test
    fun aFailedSuggestionsFetchShowsNoSuggestions() {
        val state = fromRestaurantsAndSuggestions(loading, SuggestionsState("piz", Either.Left(DishSearchFailure.Error(IOException())), true))

        assertEquals(emptyList<TextSearchSuggestion>(), state.suggestions)
        // Expected empty even though the SuggestionsState itself carries "piz".
        assertEquals("", state.textSearchSuggestionsQuery)
    }

    @Test
    fun beforeAnyResultsTheFieldIsEmptyForDeliveryWithTheDishSearchHint() {
        val suggested = listOf(TextSearchSuggestion("Pizza"))
        val state = fromRestaurantsAndSuggestions(loading, SuggestionsState("piz", Either.Right(DishSearchResponse(SuggestionsInput("piz"), suggested)), true))

        assertEquals(suggested, state.suggestions)
        assertEquals("piz", state.textSearchSuggestionsQuery)
        // With no results yet, the user's input is expected empty while the suggestions query is
        // "piz", so the two fields are checked apart.
        assertEquals("", state.textSearchUserInput)
        assertEquals(true, state.isDeliveryToggleSelected)
        assertEquals(PlaceholderContent.Fixed(LocalizedText.fromResource(R.string.searchview_hint_dish_search)), state.smartSearchPlaceholder)
    }
}

/*
 * Builds the dish search suggestions screen state from either of two sources: a state machine
 * SearchViewState, or a view model ResourceState<FilterData> combined with an optional
 * SuggestionsState. Private extension helpers pull the suggestion list and query out of a
 * ShowContent state or an Either.Right response, and give empty values for every other variant.
 * fromRestaurantsAndSuggestions and the remembered initial state share the same fallbacks:
 * delivery toggle on, and the fixed dish search hint as the placeholder.
 */
package com.renvalio.serp.dishsearch.ui.composable

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember

import app.search.state.SearchViewState

import app.serp.model.PlaceholderContent

import com.renvalio.serp.screen.ui.composable.statemachine.getSearchHint
import com.renvalio.serp.screen.ui.composable.statemachine.getSearchSubtitle
import com.renvalio.serp.screen.ui.composable.statemachine.isDelivery
import com.renvalio.serp.screen.viewmodel.ResourceState
import com.renvalio.serp.screen.viewmodel.FilterData

import resources.R

import serp.model.SuggestionsState

import app.restaurant.TextSearchSuggestion

import either.Either

import text.LocalizedText

/**
 * Maps a [SearchViewState] from the state machine to [DishSearchSuggestionsScreenState].
 */
internal fun toDishSearchSuggestionsScreenState(smState: SearchViewState): DishSearchSuggestionsScreenState {
    // Suggestions and query come from this file's helpers, while subtitle, delivery flag and hint
    // come from the imported state machine functions.
    return DishSearchSuggestionsScreenState(
        suggestions = smState.getSuggestionsFromState(),
        textSearchSuggestionsQuery = smState.getSuggestionsQuery(),
        textSearchUserInput = getSearchSubtitle(smState),
        isDeliveryToggleSelected = isDelivery(smState),
        smartSearchPlaceholder = getSearchHint(smState)
    )
}

/**
 * With a null suggestionsState and a null restaurants value, this returns empty suggestions, an
 * empty query and an empty input, the delivery toggle on and the fixed hint, which equals the
 * remembered initial state.
 */
internal fun fromRestaurantsAndSuggestions(
    restaurantsResult: ResourceState<FilterData>,
    suggestionsState: SuggestionsState?
): DishSearchSuggestionsScreenState {
    return DishSearchSuggestionsScreenState(
        suggestions = suggestionsState?.getSuggestionsList().orEmpty(),
        textSearchSuggestionsQuery = suggestionsState?.getSuggestionsUserInput().orEmpty(),
        textSearchUserInput = restaurantsResult.value?.dishSearchUserInput ?: "",
        isDeliveryToggleSelected = restaurantsResult.value?.isDeliveryOnly ?: true,
        smartSearchPlaceholder = restaurantsResult.value?.skeletonState
            ?: PlaceholderContent.Fixed(LocalizedText.fromResource(R.string.searchview_hint_dish_search))
    )
}

/**
 * Only ShowContent carries suggestion data, so a Loading state or any other state yields an empty
 * list.
 */
private fun SearchViewState.getSuggestionsFromState(): List<TextSearchSuggestion> =
    when (this) {
        is SearchViewState.ShowContent -> this.textSearchSuggestionsData.textSearchSuggestions
        else -> emptyList()
    }

/**
 * Only a Right (successful) response yields suggestions, and any other variant gives an empty
 * list. getSuggestionsUserInput below likewise gives an empty query.
 */
private fun SuggestionsState.getSuggestionsList(): List<TextSearchSuggestion> =
    when (val r = this.suggestionResponse) {
        is Either.Right -> r.value.suggestions
        else -> emptyList()
    }

/**
 * The query is unwrapped through its value property, and any state but ShowContent gives an empty
 * string.
 */
private fun SearchViewState.getSuggestionsQuery() = when(this) {
    is SearchViewState.ShowContent -> this.textSearchSuggestionsData.textSearchSuggestionsQuery.value
    else -> ""
}

/**
 * Takes the raw query from a Right response, so a Left response yields "" just as a null state
 * does upstream.
 */
private fun SuggestionsState.getSuggestionsUserInput() =
    when(val r = this.suggestionResponse) {
        is Either.Right -> r.value.rawSearchQuery.value
        else -> ""
    }

/**
 * remember keeps one MutableState across recompositions, so readers of its value recompose when a
 * new state is assigned to it.
 */
@Composable
internal fun rememberDishSearchSuggestionsScreenState(): MutableState<DishSearchSuggestionsScreenState> {
    return remember {
        mutableStateOf(
            DishSearchSuggestionsScreenState(
                suggestions = emptyList(),
                textSearchSuggestionsQuery = "",
                textSearchUserInput = "",
                isDeliveryToggleSelected = true,
                smartSearchPlaceholder = PlaceholderContent.Fixed(LocalizedText.fromResource(R.string.searchview_hint_dish_search))
            )
        )
    }
}

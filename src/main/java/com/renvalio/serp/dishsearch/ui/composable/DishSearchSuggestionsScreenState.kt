package com.renvalio.serp.dishsearch.ui.composable

import app.serp.model.PlaceholderContent

import app.restaurant.TextSearchSuggestion

/**
 * UI state for the Dish Search Suggestions screen
 */
internal data class DishSearchSuggestionsScreenState(
    val suggestions: List<TextSearchSuggestion>,
    val textSearchSuggestionsQuery: String,
    val textSearchUserInput: String,
    val isDeliveryToggleSelected: Boolean,
    val smartSearchPlaceholder: PlaceholderContent
)

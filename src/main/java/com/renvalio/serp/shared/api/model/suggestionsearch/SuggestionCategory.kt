package com.renvalio.serp.shared.api.model.suggestionsearch

/**
 * What a dish search suggestion names: a dish, a restaurant or a cuisine (NONE: uncategorised).
 * The suggestions list shows the categories in this order.
 */
enum class SuggestionCategory { NONE, DISH, RESTAURANT, CUISINE }

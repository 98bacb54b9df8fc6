package com.renvalio.serp.shared.api.model.suggestionsearch

import kotlinx.serialization.Serializable

/** The search API's answer to a suggestions search: the suggested terms, best first. */
@Serializable
data class ApiSuggestionSearchResponse(
    val suggestions: List<ApiSuggestion>,
)

/** One suggested term and what it names ([SuggestionCategory]'s name). */
@Serializable
data class ApiSuggestion(
    val text: String,
    val category: String,
)

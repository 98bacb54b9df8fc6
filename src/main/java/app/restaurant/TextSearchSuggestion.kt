package app.restaurant

import com.renvalio.serp.shared.api.model.suggestionsearch.SuggestionCategory

/** A term that the dish search suggests for what the customer has typed, with what it names. */
data class TextSearchSuggestion(val name: String, val category: SuggestionCategory = SuggestionCategory.NONE)

package app.restaurant

/** A term that the dish search suggests for what the customer has typed. */
data class TextSearchSuggestion(val name: String)

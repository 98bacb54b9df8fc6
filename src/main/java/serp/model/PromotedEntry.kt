package serp.model

/** A restaurant that the search answer promotes, by its id. */
data class PromotedEntry(val id: String)

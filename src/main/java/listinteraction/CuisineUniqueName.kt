package listinteraction

/** A card seen in a carousel: its place in the row and its key (the restaurant's id). */
data class CuisineUniqueName(val index: Int, val key: String)

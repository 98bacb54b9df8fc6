package sorting

/** The orders the customer can choose for the search results. */
enum class SortOrder {
    BEST_MATCH,
    DELIVERY_FEE,
    MIN_ORDER,
    RATING,
    NEAREST,
}

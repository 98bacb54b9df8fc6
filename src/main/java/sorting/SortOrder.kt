package sorting

/** The orders the customer can choose for the search results. */
enum class SortOrder {
    BEST_MATCH,
    DELIVERY_FEE,
    MIN_ORDER,
    RATING,
    NEAREST;

    /** The order's name in the search's analytics events: its name in lower case ("best_match"). */
    val analyticsValue: String get() = name.lowercase()
}

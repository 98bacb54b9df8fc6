package actions

/** User actions that are tracked once per burst of taps, by where they started. */
object DebouncedActions {
    enum class Source { ORDER_HISTORY, ORDER_DETAILS, DEEP_LINK }
}

package tracking

/** The indices of the first to the last item of a list that are on screen. */
typealias ListScrollPosition = IntRange

package filtering

/** The kind of a filter the results list offers; highlighted filters are shown apart from the others. */
sealed interface FilterType {
    /** A filter that the list singles out. */
    enum class Special : FilterType { HIGHLIGHTED }

    /** Any other filter. */
    data object Regular : FilterType
}

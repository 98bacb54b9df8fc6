package search

/** Where a filter selection of the search came from; selections from a deep link are not tracked. */
enum class SearchSource {
    DEEPLINK,
}

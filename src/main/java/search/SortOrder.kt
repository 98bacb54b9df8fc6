package search

/** The order of the search results, under the name the search view model imports. */
typealias SortOrder = sorting.SortOrder

package serpmodel

/** The search results' sort order, under the name the promotion and sponsoring steps take it by. */
typealias SortingType = sorting.SortOrder

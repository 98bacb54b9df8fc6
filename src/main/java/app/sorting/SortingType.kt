package app.sorting

/** The sort of a restaurant list, named here by the search screen's actions. */
typealias SortingType = sortmodel.SortingType

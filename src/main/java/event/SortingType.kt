package event

/** The sort of a restaurant list, named here by the other-filters screen. */
typealias SortingType = sortmodel.SortingType

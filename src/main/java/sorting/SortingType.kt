package sorting

/** The sort of a restaurant list, named here by the filters' state. */
typealias SortingType = sortmodel.SortingType

package app.serp.inputprocessor

import app.sorting.SortingType
import sorting.SortOrder

/** The order as the search screen's actions name it. */
internal fun SortOrder.toSortOrder(): SortingType = SortingType.valueOf(name)

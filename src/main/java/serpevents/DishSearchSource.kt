package serpevents

/** Where a dish search's query came from, under the name the search's analytics use. */
typealias DishSearchSource = serpmodel.DishSearchQuerySource

package serpui

/** A filter that a banner's action selects, by its id. */
typealias TargetFilter = app.restaurant.FilterId

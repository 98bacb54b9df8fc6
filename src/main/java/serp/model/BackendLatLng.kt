package serp.model

/** The coordinates that the search answer resolved the searched address to. */
typealias BackendLatLng = serpmodel.SearchLatLng

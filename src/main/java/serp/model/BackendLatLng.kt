package serp.model

/** The coordinates that the search answer resolved the searched address to. */
data class BackendLatLng(val latitude: Double, val longitude: Double)

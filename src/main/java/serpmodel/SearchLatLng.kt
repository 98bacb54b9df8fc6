package serpmodel

/** Where a search was made, as the search answer gives it. */
data class SearchLatLng(val latitude: Double, val longitude: Double)

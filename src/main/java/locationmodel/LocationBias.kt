package locationmodel

/** Where the user is, to rank geocoding results near them; empty when unknown. */
data class LocationBias(val latitude: Double? = null, val longitude: Double? = null) {
    companion object {
        val None = LocationBias()
    }
}

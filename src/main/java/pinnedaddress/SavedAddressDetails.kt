package pinnedaddress

/** The lines of a saved address by which its pin is found. */
data class SavedAddressDetails(
    val name: String,
    val street: String,
    val line1: String,
    val line2: String,
    val line3: String,
    val postcode: String,
)

/** Where the user put the pin of a saved address on the map. */
data class PinnedAddress(
    val details: SavedAddressDetails,
    val latitude: Double,
    val longitude: Double,
    val zoomLevel: Float = 0f,
    val mapType: Int = 0,
)

package app.address

/** The location tooltip shown over the search results' address. */
enum class AddressAlert {
    PROXIMITY_WARNING,
    NEARBY_ADDRESS_CANDIDATE,
    AUTO_SWITCH_WITH_UNDO,
}

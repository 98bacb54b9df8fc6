package repository

import pinnedaddress.PinnedAddress
import pinnedaddress.SavedAddressDetails

/**
 * The pins the user confirmed for saved addresses (map validation), kept for this run.
 */
class PinnedConsumerAddressRepository {
    private val pins = mutableListOf<PinnedAddress>()

    @Synchronized
    fun savePin(details: SavedAddressDetails, latitude: Double, longitude: Double) {
        pins.removeAll { it.details == details }
        pins.add(PinnedAddress(details, latitude, longitude))
    }

    /** Keeps a pin confirmed on the map, replacing an earlier pin of the same address. */
    fun save(pinnedAddress: PinnedAddress) = savePin(pinnedAddress.details, pinnedAddress.latitude, pinnedAddress.longitude)

    @Synchronized
    fun findPinnedAddress(details: SavedAddressDetails): PinnedAddress? = pins.lastOrNull { it.details == details }

    /**
     * Australian addresses are often saved with the unit or building in another line: a pin
     * matches on the street line and the postcode alone.
     */
    @Synchronized
    fun findPinnedAddressForAu(details: SavedAddressDetails): PinnedAddress? = pins.lastOrNull {
        it.details.postcode.equals(details.postcode, ignoreCase = true) &&
            it.details.street == details.street
    }
}

package mapper

import address.Address2
import addressaction.AddressActionType

/** Reads the address that the address book hands back in its result. */
object AddressMapperUtils {
    fun map(address: AddressActionType.Extra): Address2? = address.value
}

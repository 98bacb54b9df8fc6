package address

/** Where an address came from: the address book, a places search, or not known. */
enum class AddressSource { UNKNOWN, ADDRESSBOOK, GOOGLE, GOOGLE_V }

/** The stored id of the address type: the source's position in [AddressSource]. */
fun AddressSource.toAddressTypeId(): Int = ordinal

package address

/** Where the checkout's delivery address came from: the address book or a recent search. */
enum class AddressType {
    STORED_ADDRESS,
    RECENT_SEARCHED,
}

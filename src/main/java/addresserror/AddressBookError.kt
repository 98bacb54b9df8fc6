package addresserror

/** Why the customer's address book could not be read: [Custom] carries the server's or client's reason. */
sealed class AddressBookError {
    data class Custom(val message: String) : AddressBookError()

    /** A failure without a reason. */
    object General : AddressBookError()
}

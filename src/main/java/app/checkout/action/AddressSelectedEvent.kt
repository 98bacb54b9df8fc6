package app.checkout.action

import address.Address2

/** The customer picked an address in the address book; null when the book handed none back. */
data class AddressSelectedEvent(val address: Address2?) : CheckoutAction()

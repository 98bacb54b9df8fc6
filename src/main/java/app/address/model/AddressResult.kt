/*
 * A closed set of address screen results: an address to edit, a returned address with its action,
 * a cancel flagging whether no selectable address existed, or a plain dismissal.
 */
package app.address.model

import addressaction.AddressActionType
import address.Address2
import consumer.ConsumerAddress

sealed class AddressResult {
    data class OnEditAddress(val consumerAddress: Address2) : AddressResult()
    data class OnActivityResultOk(val address: ConsumerAddress, val action: AddressActionType.Action) : AddressResult()
    data class Cancelled(val noSelectableAddressAvailable: Boolean) : AddressResult()
    object Dismissed : AddressResult()
}

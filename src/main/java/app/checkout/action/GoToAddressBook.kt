/*
 * Immutable ActionBase value carrying an address plus four flags; equality compares all five
 * fields.
 */
package app.checkout.action

import consumer.ConsumerAddress

data class GoToAddressBook(
    val consumerAddress: ConsumerAddress,
    val displayGeocodingError: Boolean,
    val isPrefillAddress: Boolean,
    val shouldCheckAccuracy: Boolean,
    val isAddressBookEmpty: Boolean,
) : ActionBase()

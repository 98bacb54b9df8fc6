/*
 * Supplies checkout addresses from three sources: the repository's address book, the most recent
 * search when the recent-search feature is on, and a best-address picker that is given a chosen
 * address. The three methods do not depend on each other and share no mutable state, and each one
 * suspends, so it must be called from a coroutine.
 */
package checkout.customerdetails.handlers

import checkout.featureflags.CheckoutFeatures
import consumer.ConsumerRepository
import logging.CheckoutLogger
import recentsearch.GetMostRecentSearchUseCase
import app.tallevik.PrefillAddressTalleVik
import addresspicker.BestAddressPicker
import address.Address
import either.Either
import addresserror.AddressBookError

class AddressHandler(
    private val checkoutFeatures: CheckoutFeatures,
    private val consumerRepository: ConsumerRepository,
    private val checkoutLogger: CheckoutLogger,
    private val getMostRecentSearchUseCase: GetMostRecentSearchUseCase,
    private val prefillAddressTalleVik: PrefillAddressTalleVik,
    private val bestAddressPicker: BestAddressPicker,
) {

    suspend fun fetchAddresses(): List<Address> =
        when (val addressBookResult = consumerRepository.getAddressBook()) {
            is Either.Failure -> {
                val error = addressBookResult.error
                // A Custom error logs its own message and any other address-book error logs a
                // fixed text, while the caller gets an empty list instead of the failure.
                checkoutLogger.logError(if (error is AddressBookError.Custom) error.message else "General Address Book Error")
                emptyList()
            }
            is Either.Success -> addressBookResult.value.addresses
        }

    suspend fun getMostRecentSearchedAddress(): Address? =
        if (checkoutFeatures.isRecentSearchEnabled()) {
            // A null search result skips the let, so the method returns null and get() is never
            // called.
            getMostRecentSearchUseCase()?.let {
                prefillAddressTalleVik.get().invoke(it)
            }
        } else {
            null
        }

    suspend fun pickBestAddress(
        selectedAddress: Address?
    ) {
        // A null selection is ignored, so pick runs only for a present address.
        selectedAddress?.let { address ->
            bestAddressPicker.pick(address)
        }
    }
}

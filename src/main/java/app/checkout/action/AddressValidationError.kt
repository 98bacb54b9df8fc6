/*
 * Sealed set of eight address validation errors, each a data class carrying the rejected Address2.
 * Since the parent declares address as open, handlers read it without casting, and an exhaustive
 * when must cover every subtype, including combined cases like MissingLine1AndCity.
 */
package app.checkout.action

import address.Address2

sealed class AddressValidationError(
    open val address: Address2
) {
    data class MissingAddress(override val address: Address2): AddressValidationError(address)
    data class MissingLine1(override val address: Address2): AddressValidationError(address)
    data class MissingCity(override val address: Address2): AddressValidationError(address)
    data class MissingOrInvalidZipcode(override val address: Address2): AddressValidationError(address)
    data class InvalidLine1(override val address: Address2): AddressValidationError(address)
    data class InvalidCityAndZipcode(override val address: Address2): AddressValidationError(address)
    data class MissingLine1AndCity(override val address: Address2): AddressValidationError(address)
    data class InvalidLine1AndZipcode(override val address: Address2): AddressValidationError(address)
}

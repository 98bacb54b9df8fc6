/*
 * Turns an autocomplete address selection into an AddressCheckResult. checkAddressDetails
 * validates the structured address against the address's own country, falling back to the app's
 * country when none parses. It then resolves a display country and picks one of two mappers, based
 * on validity and on whether vague addresses are allowed for the pinned or unpinned case. The
 * mappers turn the display country, and for valid non-vague addresses the emptiness of city,
 * postcode and street, into results. Along the way they fire tracking events for unsupported
 * countries and for vague or formatted outcomes.
 */
package com.renvalio.location.oneaddressautocomplete

import addressdetails.AddressDetails
import app.address.format.StructuredAddressValidator
import addresstracking.AddressTrackingReason
import com.renvalio.location.oneaddressautocomplete.GetDisplayCountryFromCountryCodeUseCase.DisplayCountry
import app.brand.CountryCode
import country.CountryIsoCode
import tracking.LocationEventTracker
import tracking.LocationSnowplowTracker
import vagueaddress.AllowVagueAddressesForCollectionFeature
import vagueaddress.AllowVagueAddressesForDeliveryFeature

class OneAddressAutocompleteAddressDetailChecker(
    private val locationEventTracker: LocationEventTracker,
    private val allowVagueAddressesForCollectionFeature: AllowVagueAddressesForCollectionFeature,
    private val allowVagueAddressesForDeliveryFeature: AllowVagueAddressesForDeliveryFeature,
    private val getDisplayCountryFromCountryCodeUseCase: GetDisplayCountryFromCountryCodeUseCase,
    private val locationSnowplowTracker: LocationSnowplowTracker,
    private val countryCode: CountryCode,
) {
    suspend fun checkAddressDetails(
        properties: AddressDetails,
        state: AddressSearchState,
        isReverse: Boolean,
        addressSource: AddressSource,
    ): AddressCheckResult {
        // When the state has a selected address, it drives the display country and the
        // vague-allowed and invalid results. Validation and the valid non-vague path always use
        // the passed properties.
        val addressDetails = state.selectedAddress?.addressDetails ?: properties
        // The validator's country comes from the properties' ISO code, then their country code,
        // then the injected countryCode when neither parses.
        val isAddressValid = StructuredAddressValidator(
            CountryCode.fromString(properties.isoCountryCode ?: properties.countryCode)
                ?: countryCode
        ).get().invoke(
            properties.structuredAddress
        )

        val displayCountry = getDisplayCountry(addressDetails, addressSource)

        // Valid addresses that may be vague map with allowApproximate true, and invalid ones use
        // the same mapper with false. So for an Unknown country only the first case returns
        // Approximate(true).
        return when {
            isAddressValid && canAllowVagueAddresses(state) ->
                addressDetails.toResultForDisplayCountry(
                    allowApproximate = true,
                    displayCountry = displayCountry,
                )

            isAddressValid && !canAllowVagueAddresses(state) -> properties.toResultFromDetails(
                displayCountry,
                isReverse
            )

            else ->
                addressDetails.toResultForDisplayCountry(
                    allowApproximate = false,
                    displayCountry = displayCountry,
                )
        }
    }

    /**
     * Prefers the ISO code over the plain country code. A null addressDetails passes null to
     * CountryIsoCode.fromString.
     */
    private suspend fun getDisplayCountry(
        addressDetails: AddressDetails?,
        addressSource: AddressSource,
    ): DisplayCountry {
        return getDisplayCountryFromCountryCodeUseCase(
            CountryIsoCode.fromString(addressDetails?.isoCountryCode ?: addressDetails?.countryCode),
            addressSource
        )
    }

    /**
     * The receiver may be null, in which case Found and CountryRequired carry an empty address
     * string. Only NotSupported fires tracking here.
     */
    private fun AddressDetails?.toResultForDisplayCountry(
        allowApproximate: Boolean,
        displayCountry: DisplayCountry,
    ): AddressCheckResult {
        return when (displayCountry) {
            is DisplayCountry.Supported -> AddressCheckResult.Found(
                address = this?.formattedAddress.orEmpty(),
                displayCountry = displayCountry
            )

            is DisplayCountry.Restricted ->
                AddressCheckResult.CountryRequired(
                    address = this?.formattedAddress.orEmpty(),
                    displayCountry = displayCountry,
                    restrictedCountry = displayCountry.countryRestriction,
                )

            DisplayCountry.Unknown ->
                AddressCheckResult.Approximate(allowApproximate = allowApproximate)

            DisplayCountry.NotSupported -> {
                locationEventTracker.trackCountryNotSupported()
                locationSnowplowTracker.trackReason(AddressTrackingReason.COUNTRY_NOT_SUPPORTED)
                AddressCheckResult.CountryNotSupported
            }
        }
    }

    /**
     * Used only for valid addresses when vague ones are not allowed. A null structuredAddress
     * counts as an empty city, postcode and street.
     */
    private fun AddressDetails.toResultFromDetails(
        displayCountry: DisplayCountry,
        isReverse: Boolean,
    ): AddressCheckResult {
        val isCityEmpty = this.structuredAddress?.city.isNullOrEmpty()
        val isPostcodeEmpty = this.structuredAddress?.postcode.isNullOrEmpty()
        val isStreetEmpty = this.structuredAddress?.street.isNullOrEmpty()

        return when {
            displayCountry is DisplayCountry.NotSupported -> {
                locationEventTracker.trackCountryNotSupported()
                locationSnowplowTracker.trackReason(AddressTrackingReason.COUNTRY_NOT_SUPPORTED)
                AddressCheckResult.CountryNotSupported
            }

            displayCountry is DisplayCountry.Supported ->
                AddressCheckResult.Found(
                    address = formattedAddress.orEmpty(),
                    displayCountry = displayCountry
                )

            // Restricted countries still go through the street check when both city and postcode
            // are empty. Otherwise the user must choose the country.
            displayCountry is DisplayCountry.Restricted ->
                when {
                    (isCityEmpty &&
                        isPostcodeEmpty) ->
                        buildStreetResult(isStreetEmpty, isReverse, formattedAddress)

                    else -> AddressCheckResult.CountryRequired(
                        address = formattedAddress.orEmpty(),
                        displayCountry = displayCountry,
                        restrictedCountry = displayCountry.countryRestriction
                    )
                }

            // Reached only for DisplayCountry.Unknown. Example: with city and postcode empty,
            // street "High St" and isReverse false, the result is Formatted after
            // trackStandardAddress. A non-empty postcode instead gives Approximate(false).
            isCityEmpty &&
                isPostcodeEmpty -> buildStreetResult(isStreetEmpty, isReverse, formattedAddress)

            else -> {
                locationEventTracker.trackUnsupportedCountryStreet()
                AddressCheckResult.Approximate(allowApproximate = false)
            }
        }
    }

    /**
     * Exactly one feature flag applies per state: the collection flag when pinned, the delivery
     * flag when not.
     */
    private fun canAllowVagueAddresses(state: AddressSearchState) =
        canAllowVagueCollection(state) || canAllowVagueDelivery(state)

    private fun canAllowVagueCollection(state: AddressSearchState) =
        state.isPinned && allowVagueAddressesForCollectionFeature.isFeatureEnabled()

    private fun canAllowVagueDelivery(state: AddressSearchState) =
        !state.isPinned && allowVagueAddressesForDeliveryFeature.isFeatureEnabled()

    /**
     * An empty street takes precedence over isReverse, so a reverse geocode with no street still
     * returns TooVague.
     */
    private fun buildStreetResult(
        isStreetEmpty: Boolean,
        isReverse: Boolean,
        formattedAddress: String?,
    ) = when {
        isStreetEmpty -> {
            locationEventTracker.trackVagueStreet()
            locationSnowplowTracker.trackReason(AddressTrackingReason.ADDRESS_TOO_VAGUE)
            AddressCheckResult.TooVague(address = formattedAddress.orEmpty())
        }

        isReverse -> {
            locationEventTracker.trackReverseGeocode()
            AddressCheckResult.Formatted(address = formattedAddress.orEmpty())
        }

        else -> {
            locationEventTracker.trackStandardAddress()
            AddressCheckResult.Formatted(address = formattedAddress.orEmpty())
        }
    }
}

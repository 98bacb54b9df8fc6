/*
 * Decides what happens when the user picks a saved address, and returns the resulting
 * LocationUiState. It first looks for a matching pinned address, and in AU it retries with a
 * second lookup when the first finds none. In a fixed list of other markets it can instead return
 * LowAccuracy at once, using the saved address's own coordinates. Otherwise a found pin is stored
 * as a recent search and gives Success, and a missing pin falls through to forward geocoding,
 * whose state is returned unchanged.
 */
package com.renvalio.location.oneaddressautocomplete

import address.Address
import address.isEligible
import addressformat.Configuration
import com.renvalio.experiment.fullstack.LocationUseAddressBookCoordinatesCountryFeature
import com.renvalio.location.api.model.domain.RecentSearch
import app.brand.CountryCode
import geocode.ForwardAndSaveGeocodeDeliveryAddressUseCase
import location.geocode.LocationUiState
import locationmodel.LocationBias
import location.RecentSearchType
import pinnedaddress.SavedAddressDetails
import recentsearch.SaveRecentSearchUseCase
import repository.PinnedConsumerAddressRepository
import tracking.LocationEventTracker
import locationtracking.LocationSnowplowTracker

class HandleSavedAddressSelectedUseCase internal constructor(
    private val locationEventTracker: LocationEventTracker,
    private val locationSnowplowTracker: LocationSnowplowTracker,
    private val pinnedConsumerAddressRepository: PinnedConsumerAddressRepository,
    private val savePinnedSavedAddressAsRecentSearchUseCase: SavePinnedSavedAddressAsRecentSearchUseCase,
    private val forwardAndSaveGeocodeDeliveryAddressUseCase: ForwardAndSaveGeocodeDeliveryAddressUseCase,
    private val saveRecentSearchUseCase: SaveRecentSearchUseCase,
    private val addressLineCityConfiguration: Configuration,
    private val locationUseAddressBookCoordinatesFeature: LocationUseAddressBookCoordinatesCountryFeature,
    private val countryCode: CountryCode,
) {
    suspend operator fun invoke(
        consumerAddress: Address,
        locationBias: LocationBias,
    ): LocationUiState {
        // A var because the AU branch may replace a null result with a second lookup. Both lookups
        // are built from the same null-to-empty SavedAddressDetails.
        var pinnedAddress =
            pinnedConsumerAddressRepository.findPinnedAddress(consumerAddress.toSavedAddressDetails())

        // Used as a statement, so markets not listed here skip straight to the pinned-or-geocode
        // decision below with the first lookup's result.
        when (countryCode) {
            CountryCode.AU -> {
                if (pinnedAddress == null) {
                    pinnedAddress = pinnedConsumerAddressRepository.findPinnedAddressForAu(
                        consumerAddress.toSavedAddressDetails()
                    )
                }
            }

            CountryCode.UK,
            CountryCode.SK,
            CountryCode.PL,
            CountryCode.NL,
            CountryCode.LU,
            CountryCode.IT,
            CountryCode.IE,
            CountryCode.ES,
            CountryCode.DK,
            CountryCode.DE,
            CountryCode.AT,
            CountryCode.BE,
            CountryCode.BG,
            CountryCode.CA,
            CountryCode.CH,-> {
                // Without a pinned address, fall back to the saved address's own coordinates
                if (pinnedAddress == null && consumerAddress.isEligible() &&
                    locationUseAddressBookCoordinatesFeature.isFeatureEnabledSafe()
                ) {
                    // Tracking, then saving the address as a recent search, must finish before the
                    // early return, because this path skips both the pinned-address save and
                    // geocoding below.
                    locationSnowplowTracker.trackLowAccuracy(consumerAddress.id.toString())
                    consumerAddress.saveAsRecentSearch()
                    return LocationUiState.LowAccuracy(consumerAddress)
                }
            }
        }
        // A pin from either lookup always yields Success. Without one, the state comes entirely
        // from forward geocoding the saved address, biased by locationBias.
        return if (pinnedAddress != null) {
            savePinnedSavedAddressAsRecentSearchUseCase(
                pinnedAddress,
                consumerAddress
            )
            locationSnowplowTracker.trackSavedAddressSelected(consumerAddress.id.toString())
            locationEventTracker.trackSavedAddressSelected()
            LocationUiState.Success
        } else {
            locationSnowplowTracker.trackGeocodeFallback(consumerAddress.id.toString())
            locationEventTracker.trackGeocodeFallback()
            forwardAndSaveGeocodeDeliveryAddressUseCase(
                address = consumerAddress,
                bias = locationBias
            )
        }
    }

    /**
     * Maps each nullable field to an empty string, so an address that differs only by null versus
     * empty in a field produces the same field values for the lookup.
     */
    private fun Address.toSavedAddressDetails() = SavedAddressDetails(
        name = name.orEmpty(),
        street = street.orEmpty(),
        line1 = line1.orEmpty(),
        line2 = line2.orEmpty(),
        line3 = line3.orEmpty(),
        postcode = postcode.orEmpty()
    )

    /**
     * Records the saved address as a SAVED_ADDRESS recent search with its own latitude and
     * longitude. The city comes from the injected configuration's formatter, and a missing id is
     * stored as 0L.
     */
    private suspend fun Address.saveAsRecentSearch() {
        saveRecentSearchUseCase(
            RecentSearch(
                city = addressLineCityConfiguration.get().invoke(this).orEmpty(),
                postcode = postcode.orEmpty(),
                street = street.orEmpty(),
                line1 = line1.orEmpty(),
                line2 = line2.orEmpty(),
                line3 = line3.orEmpty(),
                latitude = latitude,
                longitude = longitude,
                searchType = RecentSearchType.SAVED_ADDRESS,
                savedAddressId = id ?: 0L
            )
        )
    }
}

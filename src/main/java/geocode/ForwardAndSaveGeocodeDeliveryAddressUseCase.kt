/*
 * Forward-geocodes a saved delivery address and, when a place is found, records it as the most
 * recent search. The request is built from the address lines, the postcode and a city chosen by
 * the configured city rule. The lookup is biased towards the user only when both coordinates are
 * known. Success and failure are each tracked before the result is turned into a UI state. The
 * same error mapping is also exposed publicly as toGeocodeError.
 */
package geocode

import address.Address
import com.renvalio.location.api.model.api.jet.ApiGeocodingRequest
import com.renvalio.location.api.model.domain.RecentSearch
import either.Either
import geocoding.GeocodingError
import location.RecentSearchType
import location.geocode.LocationUiState
import locationmodel.LocationBias
import locationtracking.LocationSnowplowTracker
import model.UserLocation
import recentsearch.SaveRecentSearchUseCase
import repository.GeolocationRepository
import tracking.LocationEventTracker
import ui.UiError

/**
 * Geocodes a delivery address by its lines (near the user when the bias is known) and saves the
 * place found as the most recent search, with the address's own lines.
 */
class ForwardAndSaveGeocodeDeliveryAddressUseCase(
    private val geolocationRepository: GeolocationRepository,
    private val saveRecentSearchUseCase: SaveRecentSearchUseCase,
    private val addressLineCityConfiguration: addressformat.Configuration,
    private val locationEventTracker: LocationEventTracker,
    private val locationSnowplowTracker: LocationSnowplowTracker,
) {
    suspend operator fun invoke(address: Address, bias: LocationBias): LocationUiState {
        // When the configured rule finds no city, an empty string is used, and this one value goes
        // into both the request and the saved search.
        val city = addressLineCityConfiguration.get().invoke(address).orEmpty()
        val request = ApiGeocodingRequest(
            line1 = address.line1,
            line2 = address.line2,
            line3 = address.line3,
            city = city,
            postcode = address.postcode,
        )
        // A bias point is built only when both latitude and longitude are present; if either is
        // missing, null is passed and the lookup has no bias.
        val near = if (bias.latitude != null && bias.longitude != null) UserLocation(bias.latitude, bias.longitude, 0f, 0L) else null
        return when (val result = geolocationRepository.forwardGeocode(request, near)) {
            is Either.Left -> {
                locationEventTracker.onGeocodeError()
                // The error state keeps the address that could not be geocoded, next to its UI
                // error.
                LocationUiState.GeocodingError(result.value.toUiError(), address)
            }
            is Either.Right -> {
                locationEventTracker.onGeocodeSuccess()
                // The recent search stores the coordinates the geocoder found, but the address's
                // own lines. A null address id is stored as 0.
                saveRecentSearchUseCase(
                    RecentSearch(
                        city = city,
                        postcode = address.postcode.orEmpty(),
                        street = address.street.orEmpty(),
                        line1 = address.line1.orEmpty(),
                        line2 = address.line2.orEmpty(),
                        line3 = address.line3.orEmpty(),
                        latitude = result.value.latitude,
                        longitude = result.value.longitude,
                        searchType = RecentSearchType.SAVED_ADDRESS,
                        savedAddressId = address.id ?: 0L,
                    ),
                )
                LocationUiState.Success
            }
        }
    }
}

fun GeocodingError.toGeocodeError(): UiError = toUiError()

/**
 * The when covers every GeocodingError kind, so adding a new kind will not compile until it is
 * mapped here.
 */
private fun GeocodingError.toUiError(): UiError = when (this) {
    GeocodingError.NotFound -> UiError.AddressNotFound
    GeocodingError.Network -> UiError.Network
    GeocodingError.Unknown -> UiError.Unknown
}

/*
 * A closed set of states for the location UI. Failure states carry a UiError, the geocoding and
 * low-accuracy states keep an Address2, and the GeocodingResponse of LowAccuracy defaults to null.
 */
package location.geocode

import model.GeocodingResponse
import ui.UiError
import address.Address2

sealed class LocationUiState {
    data object Success : LocationUiState()

    data class Error(
        val uiError: UiError,
    ) : LocationUiState()

    data class GeocodingError(
        val uiError: UiError,
        val consumerAddress: Address2,
    ) : LocationUiState()

    data class LowAccuracy(
        val consumerAddress: Address2,
        val geocodingResponse: GeocodingResponse? = null,
    ) : LocationUiState()
}

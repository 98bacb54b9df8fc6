package com.renvalio.location.oneaddressautocomplete

import address.Address2
import android.content.Context
import androidx.annotation.StringRes
import app.brand.CountryCode
import com.renvalio.location.api.model.domain.RecentSearch
import location.geocode.LocationPermissionRequest
import model.GeocodingResponse
import restart.RestartDispatcher
import tracking.LocationEventTracker

/**
 * The address autocomplete's state: what is typed and what it suggests, the recent searches and
 * saved addresses, the vague-address step (a street without a number), the dialogs.
 */
data class AddressSearchState(
    val countryCode: CountryCode,
    val query: String = "",
    val suggestions: List<GeocodingResponse> = emptyList(),
    val isSearching: Boolean = false,
    val hasError: Boolean = false,
    val recentSearches: List<RecentSearch> = emptyList(),
    val isEditingRecentSearches: Boolean = false,
    val savedAddresses: List<Address2> = emptyList(),
    val isSavedAddressesExpanded: Boolean = false,
    val isLocating: Boolean = false,
    val showVagueAddress: Boolean = false,
    val vagueAddressTitle: String = "",
    val address: String = "",
    val isVagueAddressLoading: Boolean = false,
    val dialog: CountrySwitcher.Dialog? = CountrySwitcher.Dialog.None,
    val locationPermissionDialogState: LocationPermissionRequest = LocationPermissionRequest.NoneRequest,
)

/** Switching to another country's app when an address is in another country. */
object CountrySwitcher {
    sealed class Dialog {
        data object None : Dialog()

        data object Hidden : Dialog()

        /** The country is served by another brand: its site opens. */
        data class SwitchToNonJe(val countryName: String, val countryCode: String, val url: String) : Dialog()

        /** The country is served by this app: it restarts in that country. */
        data class SwitchToJe(
            val countryCode: String,
            val countryFlag: String,
            val countryName: String,
            val isConfirmEnabled: Boolean,
            @StringRes val titleRes: Int,
        ) : Dialog()
    }
}

sealed class OneAddressAutocompleteEvent {
    /** The autocomplete is done: [message] tells whether a place was chosen (an OK result). */
    data class ShowError(val message: Boolean) : OneAddressAutocompleteEvent()

    /** The app restarts (after switching country). */
    data class OpenLink(val link: RestartDispatcher, val source: LocationEventTracker) : OneAddressAutocompleteEvent()

    /** The search field is to show [text]. */
    data class SetSearchText(val text: String) : OneAddressAutocompleteEvent()
}

/** What the autocomplete's parts do when the user acts on them. */
data class OneAddressAutocompleteActions(
    val onBackPressed: () -> Unit,
    val onAddressSuggestionSelected: (GeocodingResponse) -> Unit,
    val onRecentSearchItemSelected: (Pair<Int, RecentSearch>) -> Unit,
    val onVagueAddressConfirmButtonClicked: () -> Unit,
    val onDeleteRecentSearchItemSelected: (Pair<Int, RecentSearch>) -> Unit,
    val onTrailingIconClicked: () -> Unit,
    val onUseYourLocationClicked: () -> Unit,
    val hideLocationPermissionDialog: () -> Unit,
    val onShowAllButtonClicked: () -> Unit,
    val onEditRecentSearchesClicked: () -> Unit,
    val onSavedAddressItemSelected: (Address2) -> Unit,
    val onSimilarAddressSelected: (GeocodingResponse) -> Unit,
    val onConfirmCountrySwitchingSelected: () -> Unit,
    val onCancelSwitchToNonJe: () -> Unit,
    val onLinkClicked: (String) -> Unit,
    val onCancelSwitchToJe: () -> Unit,
    val onTryAgainButtonClicked: () -> Unit,
    val onTryAnotherAddressButtonClicked: () -> Unit,
    val launchPermissionsResultLauncher: (Context) -> Unit,
    val launchActivityResultLauncher: () -> Unit,
    val onSignInToSeeYourAddressClicked: () -> Unit,
    val onSignInToAddYourAddressClicked: () -> Unit,
    val onAddYourAddressManuallyClicked: () -> Unit,
)


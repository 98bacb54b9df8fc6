/*
 * Backs the address autocomplete screen. The Compose state object is replaced by copy on every
 * change and is only written here. One-off requests to the screen (finish, set the search text,
 * restart) go through a buffered channel. Typed text is debounced into geocoder suggestions,
 * biased by the last known device location. Every path that picks an address ends in
 * saveAndFinish, or, for saved addresses, in the use case or map validation. Location permission
 * and settings flows need observeLocationErrors to have been called with the activity, and
 * stopObservingLocationErrors to undo it.
 */
package com.renvalio.location.oneaddressautocomplete

import activityresult.LocationActivityResultHelper
import address.Address2
import android.content.Context
import android.content.Intent
import androidx.activity.ComponentActivity
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.result.ActivityResult
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.brand.CountryCode
import com.renvalio.location.api.model.api.jet.ApiGeocodingRequest
import com.renvalio.location.api.model.domain.RecentSearch
import com.renvalio.location.mapvalidation.mapValidationIntent
import consumer.ConsumerAddress
import consumer.ConsumerRepository
import either.Either
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch
import location.RecentSearchType
import location.geocode.GetUserLocationAndReverseGeocodeUseCase
import location.geocode.LocationPermissionRequest
import location.geocode.LocationUiState
import location.geocode.UserLocationResult
import locationmodel.LocationBias
import locationtracking.LocationSnowplowTracker
import model.GeocodingResponse
import model.UserLocation
import recentsearch.DeleteRecentSearchUseCase
import recentsearch.ObserveRecentSearchesUseCase
import recentsearch.SaveRecentSearchUseCase
import repository.GeolocationRepository
import restart.RestartDispatcher
import tracking.LocationEventTracker

/**
 * The address autocomplete: suggests addresses as the user types (the geocoder's detailed
 * search, near the user when their location is known), and lists the recent searches and the
 * saved addresses. Choosing one saves it as the most recent search and ends the autocomplete
 * with an OK result; the screen that opened it searches with the most recent search.
 */
class OneAddressAutocompleteViewModel internal constructor(
    val countryCode: CountryCode,
    private val geolocationRepository: GeolocationRepository,
    private val saveRecentSearchUseCase: SaveRecentSearchUseCase,
    private val deleteRecentSearchUseCase: DeleteRecentSearchUseCase,
    observeRecentSearchesUseCase: ObserveRecentSearchesUseCase,
    private val consumerRepository: ConsumerRepository,
    private val handleSavedAddressSelectedUseCase: HandleSavedAddressSelectedUseCase,
    private val getUserLocationAndReverseGeocodeUseCase: GetUserLocationAndReverseGeocodeUseCase,
    private val locationEventTracker: LocationEventTracker,
    private val locationSnowplowTracker: LocationSnowplowTracker,
) : ViewModel() {

    var state by mutableStateOf(AddressSearchState(countryCode))
        private set

    /**
     * The buffer lets suspending sends queue while no one collects. receiveAsFlow hands each event
     * to only one collector. The non-suspending trySend calls drop the event if the buffer is
     * full.
     */
    private val _event = Channel<OneAddressAutocompleteEvent>(Channel.BUFFERED)
    val event: Flow<OneAddressAutocompleteEvent> = _event.receiveAsFlow()

    /**
     * The pending debounced search. It is cancelled on each new keystroke so that only the latest
     * query reaches the geocoder.
     */
    private var searchJob: Job? = null
    /**
     * The last device location found. It biases suggestions and geocoding, and is kept even when
     * reverse geocoding fails.
     */
    private var userLocation: UserLocation? = null
    /**
     * The street chosen in the vague-address step. It is null outside that step and cleared by
     * onTryAnotherAddressButtonClicked.
     */
    private var vagueSuggestion: GeocodingResponse? = null
    private var isCollectionToggleSelected = false
    /**
     * Non-null only between observeLocationErrors and stopObservingLocationErrors; permission and
     * settings requests are silently skipped while it is null.
     */
    private var resultHelper: LocationActivityResultHelper? = null

    /** The saved address sent to map validation to have its pin confirmed. */
    private var addressAwaitingPin: Address2? = null

    init {
        viewModelScope.launch {
            // The recent searches in state follow the use case's flow for the whole life of the
            // view model.
            observeRecentSearchesUseCase().collect { state = state.copy(recentSearches = it) }
        }
        viewModelScope.launch {
            // If loading the saved addresses fails, the failure is swallowed and the list stays
            // empty, with no error shown.
            runCatching { consumerRepository.getAddresses() }.onSuccess { state = state.copy(savedAddresses = it) }
        }
    }

    fun setCollectionToggleSelected(selected: Boolean) {
        isCollectionToggleSelected = selected
    }

    /** Suggestions for [text], once the user pauses typing; none for fewer than 2 characters. */
    fun onAddressSearchChanged(text: String) {
        // hasError is cleared on every keystroke, so typing dismisses a previous error.
        state = state.copy(query = text, hasError = false)
        searchJob?.cancel()
        // The length is checked on trimmed text, so " a " (length 1) clears the suggestions
        // without starting a search.
        if (text.trim().length < MIN_QUERY_LENGTH) {
            state = state.copy(suggestions = emptyList(), isSearching = false)
            return
        }
        searchJob = viewModelScope.launch {
            // Typing "ab" and then "abc" within 300 ms cancels the first job during this delay, so
            // only "abc" is sent. isSearching turns on only after the pause.
            delay(DEBOUNCE_MS)
            state = state.copy(isSearching = true)
            // The query is sent as street info only. A failure empties the suggestions and sets
            // hasError.
            state = when (val result = geolocationRepository.suggestions(ApiGeocodingRequest(streetInfo = text.trim()), userLocation)) {
                is Either.Right -> state.copy(suggestions = result.value, isSearching = false)
                is Either.Left -> state.copy(suggestions = emptyList(), isSearching = false, hasError = true)
            }
        }
    }

    /**
     * A street without a house number is too vague to deliver to: the user is asked for the
     * number first.
     */
    fun onAddressSuggestionSelected(suggestion: GeocodingResponse) {
        // A suggestion is vague only when both the house number and the postcode are blank and the
        // street name is not. For example, "Main St" with no number and no postcode asks for a
        // number, but the same street with a postcode is saved directly.
        if (suggestion.houseNumber.isBlank() && suggestion.streetName.isNotBlank() && suggestion.postcode.isBlank()) {
            vagueSuggestion = suggestion
            // The typed number starts empty each time the vague step opens.
            state = state.copy(showVagueAddress = true, vagueAddressTitle = suggestion.displayLine, address = "")
            return
        }
        viewModelScope.launch { saveAndFinish(suggestion.toRecentSearch(RecentSearchType.GOOGLE_PLACES_V2)) }
    }

    fun onSimilarAddressSelected(suggestion: GeocodingResponse) = onAddressSuggestionSelected(suggestion)

    fun onVagueAddressValueChange(value: String) {
        state = state.copy(address = value)
    }

    /** Geocodes the vague street with the house number the user gave. */
    fun onVagueAddressConfirmButtonClicked(countryCode: CountryCode, address: String) {
        // Does nothing unless a vague suggestion is pending.
        val street = vagueSuggestion ?: return
        state = state.copy(isVagueAddressLoading = true)
        viewModelScope.launch {
            // The number is trimmed and put before the street: " 12 " with "Main St" gives line1
            // "12 Main St", plus the street's city.
            val request = ApiGeocodingRequest(line1 = "${address.trim()} ${street.streetName}", city = street.city)
            when (val result = geolocationRepository.forwardGeocode(request, userLocation)) {
                is Either.Right -> saveAndFinish(result.value.toRecentSearch(RecentSearchType.GOOGLE_PLACES_V2))
                is Either.Left -> state = state.copy(isVagueAddressLoading = false, hasError = true)
            }
        }
    }

    fun onRecentSearchItemSelected(item: Pair<Int, RecentSearch>) {
        // The item is re-saved with the current time as its timestamp; its list index is not used.
        viewModelScope.launch { saveAndFinish(item.second.copy(timestamp = System.currentTimeMillis())) }
    }

    fun deleteRecentSearch(item: Pair<Int, RecentSearch>) {
        viewModelScope.launch { deleteRecentSearchUseCase(item.second) }
    }

    fun onEditRecentSearchesClicked() {
        state = state.copy(isEditingRecentSearches = !state.isEditingRecentSearches)
    }

    fun onShowAllButtonClicked() {
        state = state.copy(isSavedAddressesExpanded = !state.isSavedAddressesExpanded)
    }

    /** A saved address becomes the search location (its pin, its coordinates or geocoded). */
    fun onSavedAddressItemSelected(
        context: Context,
        consumerAddress: Address2,
        launcher: ManagedActivityResultLauncher<Intent, ActivityResult>,
    ) {
        viewModelScope.launch {
            val bias = userLocation?.let { LocationBias(it.latitude, it.longitude) } ?: LocationBias.None
            when (val result = handleSavedAddressSelectedUseCase(consumerAddress, bias)) {
                // On success, the autocomplete finishes without saving a recent search here.
                LocationUiState.Success -> _event.send(OneAddressAutocompleteEvent.ShowError(true))
                // Its own coordinates are not precise: the user confirms the pin on the map first.
                is LocationUiState.LowAccuracy -> {
                    // Remembered so that the address coming back from map validation can be
                    // recognised in onAddAddressResultSuccess.
                    addressAwaitingPin = result.consumerAddress
                    launcher.launch(mapValidationIntent(context, result.consumerAddress))
                }
                else -> state = state.copy(hasError = true)
            }
        }
    }

    /** An address added elsewhere (the address form) is geocoded and searched with. */
    fun onAddAddressResultSuccess(consumerAddress: ConsumerAddress) {
        viewModelScope.launch {
            // A pin confirmed on the map was already saved as the recent search there.
            if (addressAwaitingPin?.id != null && addressAwaitingPin?.id == consumerAddress.id) {
                addressAwaitingPin = null
                _event.send(OneAddressAutocompleteEvent.ShowError(true))
                return@launch
            }
            // Any other address is forward-geocoded from its lines, city and postcode, and is
            // saved with the POSTCODE type.
            val request = ApiGeocodingRequest(line1 = consumerAddress.line1, line2 = consumerAddress.line2, city = consumerAddress.city, postcode = consumerAddress.postcode)
            when (val result = geolocationRepository.forwardGeocode(request, userLocation)) {
                is Either.Right -> saveAndFinish(result.value.toRecentSearch(RecentSearchType.POSTCODE))
                is Either.Left -> state = state.copy(hasError = true)
            }
        }
    }

    fun onTrailingIconClicked() {
        // Going through onAddressSearchChanged cancels any pending search and empties the
        // suggestions; the event then clears the field itself.
        onAddressSearchChanged("")
        _event.trySend(OneAddressAutocompleteEvent.SetSearchText(""))
    }

    fun onTryAgainButtonClicked() {
        state = state.copy(hasError = false)
    }

    fun onTryAnotherAddressButtonClicked() {
        vagueSuggestion = null
        state = state.copy(hasError = false, showVagueAddress = false, isVagueAddressLoading = false, query = "", suggestions = emptyList())
    }

    fun onBackPressed() {
        // Back first leaves the vague-address step; only outside that step does it end the
        // autocomplete without a choice.
        if (state.showVagueAddress) {
            onTryAnotherAddressButtonClicked()
        } else {
            _event.trySend(OneAddressAutocompleteEvent.ShowError(false))
        }
    }

    /**
     * Finds the device's location and puts its address into the search; without the permission,
     * asks for it when [isAllowedToRequestPermission].
     */
    fun resolveDeviceLocation(isAllowedToRequestPermission: Boolean = true) {
        state = state.copy(isLocating = true)
        viewModelScope.launch {
            // userInitiated is false on the retries after a permission or settings result, so
            // those retries never ask for permission again.
            when (val result = getUserLocationAndReverseGeocodeUseCase.execute(userInitiated = isAllowedToRequestPermission)) {
                is UserLocationResult.ReverseGeocodingSuccess -> {
                    userLocation = result.userLocation
                    state = state.copy(isLocating = false)
                    val text = result.geocodingResponse.searchTerm
                    _event.send(OneAddressAutocompleteEvent.SetSearchText(text))
                    // The found address's search term is both shown in the field and searched, so
                    // suggestions appear as if it had been typed.
                    onAddressSearchChanged(text)
                }
                is UserLocationResult.GetUserLocationError -> {
                    state = state.copy(isLocating = false)
                    // Permission is requested only for a user-initiated lookup that failed for
                    // lack of permission, and only while the helper is registered.
                    if (result.throwable is SecurityException && isAllowedToRequestPermission) resultHelper?.requestLocationPermission()
                }
                is UserLocationResult.ReverseGeocodingError -> state = state.copy(isLocating = false).also { userLocation = result.userLocation }
                is UserLocationResult.BackgroundReverseGeocodingError -> state = state.copy(isLocating = false).also { userLocation = result.userLocation }
                UserLocationResult.BackgroundGetUserLocationError -> state = state.copy(isLocating = false)
            }
        }
    }

    fun observeLocationErrors(activity: ComponentActivity) {
        // Any earlier helper is unregistered first, so calling this twice leaves only one
        // registered.
        stopObservingLocationErrors()
        resultHelper = LocationActivityResultHelper(
            activity,
            onPermissionResult = { granted, showRationale ->
                state = state.copy(
                    locationPermissionDialogState = when {
                        // Once permission is granted, the location is looked up again without
                        // asking for permission.
                        granted -> LocationPermissionRequest.NoneRequest.also { resolveDeviceLocation(false) }
                        // When a rationale can be shown, no dialog is set; a refusal without a
                        // rationale shows the precise-location dialog instead.
                        showRationale -> LocationPermissionRequest.NoneRequest
                        else -> LocationPermissionRequest.PreciseLocationRequest
                    },
                )
            },
            onSettingsResult = { resolveDeviceLocation(false) },
        )
    }

    fun stopObservingLocationErrors() {
        resultHelper?.unregister()
        resultHelper = null
    }

    fun hideLocationPermissionDialog() {
        state = state.copy(locationPermissionDialogState = LocationPermissionRequest.NoneRequest)
    }

    fun launchPermissionsResultLauncher(context: Context) {
        // The dialog is hidden before the request, so it never stays on screen over the system
        // prompt.
        hideLocationPermissionDialog()
        resultHelper?.requestLocationPermission()
    }

    fun launchActivityResultLauncher() {
        hideLocationPermissionDialog()
        resultHelper?.openAppSettings()
    }

    fun onConfirmCountrySwitchingSelected() {
        state = state.copy(dialog = CountrySwitcher.Dialog.None)
        // The dialog is closed before the restart event is sent.
        _event.trySend(OneAddressAutocompleteEvent.OpenLink(RestartDispatcher(), locationEventTracker))
    }

    fun cancelCountrySwitching() {
        state = state.copy(dialog = CountrySwitcher.Dialog.None)
    }

    fun onSignInToSeeYourAddressClicked() = locationEventTracker.trackSignInClicked()

    fun onSignInToAddYourAddressClicked() = locationEventTracker.trackSignInClicked()

    fun launchAddressFormActivity(context: Context, launcher: ManagedActivityResultLauncher<Intent, ActivityResult>) =
        locationEventTracker.trackAddAddressManually()

    fun trackAddressRequestWhenFromMenu(source: String?) {
        // Only the "menu" source is tracked; null or any other value is ignored.
        if (source == SOURCE_MENU) locationEventTracker.trackAddressRequestFromMenu()
    }

    private suspend fun saveAndFinish(recentSearch: RecentSearch) {
        // The search is stored before the finish event is sent, so it is already saved when the
        // caller gets the OK result.
        saveRecentSearchUseCase(recentSearch)
        _event.send(OneAddressAutocompleteEvent.ShowError(true))
    }

    /**
     * The same mapping is used for suggestions, vague-address results and geocoded form addresses;
     * only the search type differs.
     */
    private fun GeocodingResponse.toRecentSearch(type: RecentSearchType) = RecentSearch(
        city = city,
        postcode = postcode,
        street = streetName,
        line1 = line1,
        line2 = line2,
        line3 = line3,
        latitude = latitude,
        longitude = longitude,
        searchType = type,
        displayLine = displayLine,
    )

    private companion object {
        const val MIN_QUERY_LENGTH = 2
        const val DEBOUNCE_MS = 300L
        const val SOURCE_MENU = "menu"
    }
}

/*
 * Finds the device's location, reverse-geocodes it, saves it as a recent search and sends the
 * results screen its place. When no location can be had, it sends the results screen on without
 * one. Screen state (loading flag, permission dialog) lives in one state flow, and one-shot
 * navigation and error events go through a channel. A location error can only open the permission
 * request or the app settings after observeLocationErrors has registered a result helper for the
 * activity. Permission answers come back through onPermissionResult, which either runs
 * shareLocation again or picks the dialog through LocationErrorHandler.
 */
package viewmodel

import activityresult.LocationActivityResultHelper
import android.content.Context
import android.content.ContextWrapper
import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.renvalio.location.api.model.domain.RecentSearch
import exceptions.LocationStaleOrLowAccuracyException
import exceptions.LocationUnavailableException
import geocoding.ReverseGeocodingError
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import locateme.LocateMeDialogTracker
import location.LocationErrorHandler
import location.RecentSearchType
import location.geocode.GetUserLocationAndReverseGeocodeUseCase
import location.geocode.LocationPermissionRequest
import location.geocode.UserLocationResult
import locationtracking.LocationSnowplowTracker
import recentsearch.GetMostRecentSearchUseCase
import recentsearch.SaveRecentSearchUseCase

/**
 * The location screen's state: whether sharing the location is offered, whether a lookup is
 * running, and which permission dialog shows.
 */
data class Location(
    val showShareLocation: Boolean = true,
    val isLoading: Boolean = false,
    val dialogState: LocationPermissionRequest = LocationPermissionRequest.NoneRequest,
)

/**
 * One-shot events the screen acts on: a failure to locate, opening the address autocomplete, or
 * moving on to the search results.
 */
sealed class LocationEvent {
    data object UnableToLocate : LocationEvent()

    data class OpenAddressAutocomplete(val query: String?) : LocationEvent()

    sealed class Navigation : LocationEvent() {
        /**
         * The constructor takes longitude before latitude, and every caller here passes them in
         * that order. Only the no-location fallback sets the banner flag to true.
         */
        data class ToSerp(
            val searchTerm: String,
            val longitude: Double,
            val latitude: Double,
            val showPermissionDeniedBanner: Boolean,
        ) : Navigation()
    }
}

/**
 * The location screen: finds the device's location and geocodes it, or leaves it to the address
 * autocomplete, and then hands the search's place on to the results. Each found place is saved
 * as a recent search.
 */
class LocationViewModel internal constructor(
    private val getUserLocationAndReverseGeocodeUseCase: GetUserLocationAndReverseGeocodeUseCase,
    private val saveRecentSearchUseCase: SaveRecentSearchUseCase,
    private val getMostRecentSearchUseCase: GetMostRecentSearchUseCase,
    private val locateMeDialogTracker: LocateMeDialogTracker,
    private val locationSnowplowTracker: LocationSnowplowTracker,
) : ViewModel() {

    private val _uiState = MutableStateFlow(Location())
    val uiState: StateFlow<Location> = _uiState.asStateFlow()

    /**
     * The buffered channel holds events sent while no collector is active, and receiveAsFlow hands
     * each event to a single collector.
     */
    private val _events = Channel<LocationEvent>(Channel.BUFFERED)
    val events: Flow<LocationEvent> = _events.receiveAsFlow()

    /**
     * The fallback when the search goes on without a location: an empty search term, 0.0
     * coordinates and the permission-denied banner.
     */
    private val withoutLocation = LocationEvent.Navigation.ToSerp("", 0.0, 0.0, showPermissionDeniedBanner = true)

    /**
     * Stays null until observeLocationErrors runs. While it is null, a missing permission ends as
     * Cancelled and onReverseGeocodingError shows no dialog.
     */
    private var resultHelper: LocationActivityResultHelper? = null

    /** Registers the activity's permission and settings launchers; errors then open them. */
    fun observeLocationErrors(activity: Context) {
        // Unregisters any earlier helper first, so calling this again for a new activity does not
        // leave the old activity's launchers registered.
        stopObservingLocationErrors()
        // The cast throws if the context is not a ComponentActivity. A settings result only clears
        // loading; it does not retry the location.
        resultHelper = LocationActivityResultHelper(
            activity as ComponentActivity,
            onPermissionResult = ::onPermissionResult,
            onSettingsResult = { _uiState.update { it.copy(isLoading = false) } },
        )
    }

    fun stopObservingLocationErrors() {
        resultHelper?.unregister()
        resultHelper = null
    }

    fun shareLocation() {
        // Ignores a tap while a lookup is running. Every outcome below clears isLoading again. The
        // only exception is the permission request, which leaves it set until onPermissionResult
        // runs.
        if (_uiState.value.isLoading) return
        _uiState.update { it.copy(isLoading = true) }
        viewModelScope.launch {
            when (val result = getUserLocationAndReverseGeocodeUseCase.execute(userInitiated = true)) {
                is UserLocationResult.ReverseGeocodingSuccess -> {
                    val response = result.geocodingResponse
                    // The place is saved before the navigation event goes out.
                    saveRecentSearchUseCase(
                        RecentSearch(
                            city = response.city,
                            postcode = response.postcode,
                            street = response.streetName,
                            line1 = response.line1,
                            line2 = response.line2,
                            line3 = response.line3,
                            latitude = response.latitude,
                            longitude = response.longitude,
                            searchType = RecentSearchType.GOOGLE_PLACES_V2,
                            displayLine = response.displayLine,
                        ),
                    )
                    // Passes false for the banner because a location was found.
                    finish(LocationEvent.Navigation.ToSerp(response.searchTerm, response.longitude, response.latitude, false))
                }
                is UserLocationResult.GetUserLocationError -> onLocationError(result.throwable)
                else -> {
                    // Handles any result that is neither a geocoding success nor a location error.
                    _uiState.update { it.copy(isLoading = false) }
                    _events.send(LocationEvent.UnableToLocate)
                }
            }
        }
    }

    fun enterAddressManually() {
        // trySend is used because this function does not suspend. A null query opens the
        // autocomplete empty.
        _events.trySend(LocationEvent.OpenAddressAutocomplete(query = null))
    }

    /** The autocomplete saved the chosen place as the most recent search: search with it. */
    fun handleSuccessfulAddressAutocompleteResult() {
        viewModelScope.launch {
            // If no recent search is stored, nothing is sent and the screen stays where it is.
            // Missing coordinates become 0.0.
            val recentSearch = getMostRecentSearchUseCase() ?: return@launch
            finish(
                LocationEvent.Navigation.ToSerp(
                    recentSearch.searchText,
                    recentSearch.longitude ?: 0.0,
                    recentSearch.latitude ?: 0.0,
                    false,
                ),
            )
        }
    }

    /**
     * Closing a permission dialog without granting goes on without a location: the results show
     * the banner that says so.
     */
    fun dismissDialog() {
        // The dialog is read before it is cleared. Only closing the precise-location or the
        // permanently-denied dialog moves on without a location; closing any other dialog just
        // hides it.
        val dialog = _uiState.value.dialogState
        _uiState.update { it.copy(dialogState = LocationPermissionRequest.NoneRequest) }
        if (dialog == LocationPermissionRequest.PreciseLocationRequest ||
            dialog == LocationPermissionRequest.PermanentlyDeniedPermissionRequest
        ) {
            finish(withoutLocation)
        }
    }

    /** Asks for the location permission again (the precise-location dialog's button). */
    fun launchPermissionsResultLauncher(context: Context) {
        _uiState.update { it.copy(dialogState = LocationPermissionRequest.NoneRequest) }
        // helper(context) registers a helper first if none exists. If no activity can be found,
        // the request is skipped.
        helper(context)?.requestLocationPermission()
    }

    fun openSettings() {
        _uiState.update { it.copy(dialogState = LocationPermissionRequest.NoneRequest) }
        // With no helper registered, the dialog only closes.
        resultHelper?.openAppSettings()
    }

    private suspend fun onLocationError(throwable: Throwable) {
        // Maps each error to a reaction. A missing permission asks for it. An unavailable location
        // leads to settings. A stale or low-accuracy fix asks for a fresh one. Any other error
        // reports UnableToLocate.
        when (throwable) {
            is SecurityException -> {
                // No permission yet: ask for it; the answer continues in onPermissionResult.
                val helper = resultHelper
                if (helper != null) helper.requestLocationPermission() else onReverseGeocodingError(ReverseGeocodingError.Cancelled)
            }
            is LocationUnavailableException -> onReverseGeocodingError(ReverseGeocodingError.SettingsRequired)
            is LocationStaleOrLowAccuracyException -> onReverseGeocodingError(ReverseGeocodingError.FreshLocationNeeded)
            else -> {
                _uiState.update { it.copy(isLoading = false) }
                _events.send(LocationEvent.UnableToLocate)
            }
        }
    }

    private fun onPermissionResult(granted: Boolean, showRationale: Boolean) {
        if (granted) {
            // isLoading is cleared first, because otherwise the guard in shareLocation would
            // return straight away.
            _uiState.update { it.copy(isLoading = false) }
            shareLocation()
        } else if (!showRationale) {
            // Denied for good: the dialog offers to update the permission.
            onReverseGeocodingError(ReverseGeocodingError.PermanentlyDenied)
        } else {
            // Denied, but the system would still show a rationale: the handler records the
            // dismissal, and then the search goes on without a location.
            onReverseGeocodingError(ReverseGeocodingError.Dismissed)
            finish(withoutLocation)
        }
    }

    private fun onReverseGeocodingError(error: ReverseGeocodingError) {
        val helper = resultHelper
        // Without a helper, no dialog is chosen. Otherwise LocationErrorHandler picks the dialog
        // using the helper and the trackers.
        val request = if (helper == null) {
            LocationPermissionRequest.NoneRequest
        } else {
            LocationErrorHandler.handleReverseGeocodingError(locateMeDialogTracker, error, helper, locationSnowplowTracker)
        }
        _uiState.update { it.copy(isLoading = false, dialogState = request) }
    }

    private fun finish(event: LocationEvent) {
        // Clears loading before the event goes out, so the screen is not left spinning once it
        // navigates.
        _uiState.update { it.copy(isLoading = false) }
        _events.trySend(event)
    }

    private fun helper(context: Context): LocationActivityResultHelper? {
        if (resultHelper == null) {
            var activity = context
            // Unwraps ContextWrapper layers, such as a themed context, until it reaches a
            // ComponentActivity. If no activity is found, resultHelper stays null.
            while (activity is ContextWrapper && activity !is ComponentActivity) activity = activity.baseContext
            if (activity is ComponentActivity) observeLocationErrors(activity)
        }
        return resultHelper
    }
}

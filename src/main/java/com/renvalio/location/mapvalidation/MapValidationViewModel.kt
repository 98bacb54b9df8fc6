/*
 * Runs a map screen where the user places a pin for an address and then confirms, skips or cancels
 * it. One MapValidationState lives in a StateFlow that the UI reads, and one-off events go out
 * through a Channel exposed as a flow. On creation the view model sets the country bounds and
 * decides whether to show the user's location dot. Locating the user, from the button or after the
 * location-error stream reports success, moves the pin and emits OnLocationResolved. A failure
 * instead stores a permission or settings dialog in state, and confirming validates the pin, saves
 * the mapped address and sends tracking built from the current map type and pin state.
 */
package com.renvalio.location.mapvalidation

import addressmapping.ConsumerAddressMapper
import addressvalidation.AddressLocationValidator
import android.content.Context
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.brand.CountryCode
import com.google.android.gms.maps.model.LatLng
import com.google.maps.android.compose.MapType
import com.renvalio.location.oneaddressautocomplete.SavePinnedSavedAddressAsRecentSearchUseCase
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import devicelocation.AndroidLocationWrapper
import either.Either
import location.geocode.LocationPermissionRequest
import geocode.toGeocodeError
import geodata.Coordinates
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import locateme.LocateMeDialogTracker
import location.LocationErrorHandler
import activityresult.LocationActivityResultHelper
import locationpermission.ObserveLocationErrorUseCase
import locationtracking.LocationSnowplowTracker
import repository.PinnedConsumerAddressRepository
import trackingmodel.TrackingMapType
import userlocation.GetUserLocationUseCase
import userlocation.distanceBetween
import app.map.validation.MapValidationEvent
import app.map.validation.MapValidationState
import app.map.validation.MapValidationState.InitialPinData
import app.map.validation.PinState
import app.map.validation.toLocationSource

/**
 * Created through ViewModelFactory, where initialPinData is the assisted argument and every other
 * dependency is injected.
 */
class MapValidationViewModel @AssistedInject constructor(
    @Assisted private val initialPinData: InitialPinData,
    private val addressLocationValidator: AddressLocationValidator,
    private val pinnedConsumerAddressRepository: PinnedConsumerAddressRepository,
    private val consumerAddressMapper: ConsumerAddressMapper,
    private val countryCode: CountryCode,
    private val androidLocationWrapper: AndroidLocationWrapper,
    private val locationSnowplowTracker: LocationSnowplowTracker,
    private val savePinnedSavedAddressAsRecentSearchUseCase: SavePinnedSavedAddressAsRecentSearchUseCase,
    private val getUserLocationUseCase: GetUserLocationUseCase,
    private val locateMeDialogTracker: LocateMeDialogTracker,
    private val locationActivityResultHelper: LocationActivityResultHelper,
    private val observeLocationErrorUseCase: ObserveLocationErrorUseCase
) : ViewModel() {

    /**
     * Keeps the collection started by observeLocationErrors so that stopObservingLocationErrors
     * can cancel it.
     */
    private var locationErrorJob: Job? = null

    @AssistedFactory
    interface ViewModelFactory {
        fun create(initialPinData: InitialPinData): MapValidationViewModel
    }

    /**
     * A default Channel() has no buffer, so send suspends until the UI receives the event, and
     * receiveAsFlow hands each event to a single collector without replaying it.
     */
    private val _event = Channel<MapValidationEvent>()
    val event = _event.receiveAsFlow()

    /**
     * Starts from initialPinData only, and every later change goes through update with copy, so
     * fields that a call does not name keep their value.
     */
    private val _state = MutableStateFlow(
        MapValidationState(
            initialPinData = initialPinData
        )
    )

    val state: StateFlow<MapValidationState>
        get() = _state

    /**
     * Runs at construction, so the bounds and location-dot flag are already in state before the UI
     * first reads it.
     */
    init {
        updateCountryBound()
        updateUserLocationState()
    }

    /**
     * updateMapType only ever sets HYBRID or NORMAL, so NONE here means the state still holds its
     * starting type and the initial pin data decides. For example, state NONE with initial HYBRID
     * gives SATELLITE, state NONE with initial NORMAL gives ROAD, and state NORMAL gives ROAD.
     */
    private fun getMapTypeForTracking(): TrackingMapType {
        val currentState = _state.value
        return when {
            currentState.mapType == MapType.NONE && currentState.initialPinData.mapType == MapType.HYBRID -> TrackingMapType.SATELLITE
            currentState.mapType == MapType.NONE && currentState.initialPinData.mapType != MapType.HYBRID -> TrackingMapType.ROAD
            currentState.mapType == MapType.HYBRID -> TrackingMapType.SATELLITE
            else -> TrackingMapType.ROAD
        }
    }

    private fun getUserLocation() {
        viewModelScope.launch {
            // On success the dot is forced on, the pin moves and the event is sent, in that order.
            // On error the geocode error is passed to LocationErrorHandler, whose chosen dialog is
            // stored in state.
            when (val result = getUserLocationUseCase.execute(useAddressRadius = true)) {
                is Either.MembershipsSuccess -> {
                    result.value.run {
                        val newPinnedCoordinate = LatLng(latitude, longitude)
                        updateUserLocationState(true)
                        // This uses the zoom from initialPinData rather than the current zoom, so
                        // locating the user resets the zoom to its starting level.
                        updatePinnedCoordinates(newPinnedCoordinate, initialPinData.zoomLevel)
                        _event.send(MapValidationEvent.OnLocationResolved(newPinnedCoordinate))
                    }
                }

                is Either.MembershipsError -> _state.update {
                    it.copy(locationRequestDialog = LocationErrorHandler.handleReverseGeocodingError(
                        locateMeDialogTracker = locateMeDialogTracker,
                        reverseGeocodingError = result.error.toGeocodeError(),
                        locationActivityResultHelper = locationActivityResultHelper,
                        locationSnowplowTracker = locationSnowplowTracker
                    ))
                }
            }
        }
    }

    /**
     * The default is evaluated on each call made without an argument, and either location services
     * being on or permission being granted is enough to show the dot.
     */
    internal fun updateUserLocationState(
        state: Boolean = androidLocationWrapper.isLocationEnabled() || androidLocationWrapper.hasLocationPermission()
    ) {
        _state.update { it.copy(shouldShowUserLocation = state) }
    }

    /**
     * The dialog is cleared right after launching, so it is not still showing when the user comes
     * back.
     */
    fun launchActivityResultLauncher() {
        locationActivityResultHelper.launchActivityResult()
        onDismissRequest()
    }

    fun launchPermissionsResultLauncher(context: Context) {
        locationActivityResultHelper.launchPermissionsResult(context = context)
        onDismissRequest()
    }


    /**
     * Only the first value of each emitted pair is read, and each true value triggers a fresh
     * location request. Collection lasts until the job is cancelled or viewModelScope ends.
     */
    fun observeLocationErrors(onboardingActivity: AppCompatActivity) {
        locationErrorJob = viewModelScope.launch {
            observeLocationErrorUseCase.observe(
                activity = onboardingActivity,
                null,
                activityResultRegistry = onboardingActivity.activityResultRegistry,
                locationActivityResultHelper = locationActivityResultHelper
            )
                .collect { locationPair ->
                    if (locationPair.first) getUserLocation()
                }
        }
    }

    fun onDismissRequest() {
        _state.update { it.copy(locationRequestDialog = LocationPermissionRequest.NoneRequest) }
    }

    fun onLocateMeButtonClicked() {
        locationSnowplowTracker.trackLocateMeButtonClicked()
        getUserLocation()
    }

    /**
     * The check uses a snapshot of the state taken at the click, so a pin that fails validation
     * saves nothing and sends no tracking.
     */
    fun onLocationConfirmed() {
        val currentState = _state.value
        if (addressLocationValidator.isValid(
                Coordinates(
                    currentState.pinnedCoordinates.latitude,
                    currentState.pinnedCoordinates.longitude
                )
            )
        ) {
            // trackConfirm runs right after this coroutine is launched, so the event can be sent
            // before the save has finished.
            viewModelScope.launch {
                val consumerAddress = consumerAddressMapper.map(
                    address = currentState.initialPinData.address,
                    zoomLevel = currentState.zoomLevel,
                    mapType = if (currentState.mapType == MapType.NONE) currentState.initialPinData.mapType.value else currentState.mapType.value,
                    pinnedCoordinates = currentState.pinnedCoordinates,
                    countryCode = countryCode
                )

                val address = currentState.initialPinData.address

                pinnedConsumerAddressRepository.save(consumerAddress)

                // A recent search is written only when the caller asked for it and an address
                // exists. A null address still gets a pinned save above.
                if (currentState.initialPinData.shouldUpdateRecentSearch && address != null) {
                    savePinnedSavedAddressAsRecentSearchUseCase.execute(consumerAddress, address)
                }

                // Set only after the save and the optional recent-search write have both returned,
                // so the UI can treat it as the completion signal.
                _state.update { _state.value.copy(isAddressPinned = true) }
            }
            trackConfirm()
        }
    }

    fun onPinMovedToUserLocation(isIconFilled: Boolean) {
        _state.update { it.copy(isLocateMeIconFilled = isIconFilled) }
    }

    /**
     * Cancels the collector first, then tells the use case to stop for the same helper that
     * observe was given.
     */
    fun stopObservingLocationErrors() {
        locationErrorJob?.cancel()
        observeLocationErrorUseCase.stop(locationActivityResultHelper)
    }

    /**
     * Cancel, confirm and skip send the same payload. isTooFar and the change delta are null while
     * no pinState has been reported.
     */
    fun trackCancelEvents() {
        val state = _state.value
        val mapType = getMapTypeForTracking()
        val isTooFar = state.pinState?.isTooFar
        val mapPinChangeDelta = state.pinState?.mapPinChangeDelta

        locationSnowplowTracker.trackCancel(
            mapTypeValue = mapType,
            isPinTooFar = isTooFar,
            pinChangeMetres = mapPinChangeDelta,
            customizationStatus = state.initialPinData.geocodingInfo?.customizationStatus.toLocationSource()
        )
    }

    internal fun trackConfirm() {
        val state = _state.value
        val mapType = getMapTypeForTracking()
        val isTooFar = state.pinState?.isTooFar
        val mapPinChangeDelta = state.pinState?.mapPinChangeDelta

        locationSnowplowTracker.trackConfirm(
            mapTypeValue = mapType,
            isPinTooFar = isTooFar,
            pinChangeMetres = mapPinChangeDelta,
            customizationStatus = state.initialPinData.geocodingInfo?.customizationStatus.toLocationSource()
        )
    }

    fun trackDeliveryPinInfoEvent() {
        return locationSnowplowTracker.trackDeliveryPinInfo()
    }

    fun trackMapValidationResetPin() {
        return locationSnowplowTracker.trackResetPin()
    }

    internal fun trackMapValidationRoadMapToggle() {
        locationSnowplowTracker.trackRoadMapToggle()
    }

    internal fun trackMapValidationSatelliteMapToggle() {
        locationSnowplowTracker.trackSatelliteMapToggle()
    }

    fun trackSkipEvent() {
        val state = _state.value
        val mapType = getMapTypeForTracking()
        val isTooFar = state.pinState?.isTooFar
        val mapPinChangeDelta = state.pinState?.mapPinChangeDelta

        locationSnowplowTracker.trackSkip(
            mapTypeValue = mapType,
            isPinTooFar = isTooFar,
            pinChangeMetres = mapPinChangeDelta,
            customizationStatus = state.initialPinData.geocodingInfo?.customizationStatus.toLocationSource()
        )
    }

    /**
     * Reads the coordinates from the argument, not from the state's initialPinData. A pinned point
     * of exactly 0.0, 0.0 counts as no pin and reports false.
     */
    fun trackStartEvents(initialPinData: InitialPinData) {
        val mapType = getMapTypeForTracking()
        val geolocation = LatLng(
            initialPinData.latitudeGeolocation,
            initialPinData.longitudeGeolocation
        )
        val pinnedPoint = LatLng(initialPinData.latitudePinned, initialPinData.longitudePinned)
        val isPinTooFar = if (pinnedPoint.latitude == 0.0 && pinnedPoint.longitude == 0.0)
            false
        else
            distanceBetween(geolocation, pinnedPoint) > DISTANCE_RADIUS_METRES

        locationSnowplowTracker.trackStart(
            mapTypeValue = mapType,
            isPinTooFar = isPinTooFar,
            customizationStatus = initialPinData.geocodingInfo?.customizationStatus.toLocationSource()
        )
    }

    internal fun updateCountryBound() {
        _state.update {
            it.copy(
                latLngBounds = addressLocationValidator.countryBounds()
            )
        }
    }

    fun updateInfoBottomSheetState(isVisible: Boolean) {
        _state.update {
            it.copy(
                showInfoBottomSheet = isVisible
            )
        }

    }

    /**
     * Index 0 means satellite (HYBRID) and any other index means road (NORMAL). The toggle event
     * is tracked even when the same type is picked again.
     */
    fun updateMapType(currentIndex: Int) {
        val mapType = if (currentIndex == 0) {
            //satellite
            trackMapValidationSatelliteMapToggle()
            MapType.HYBRID
        } else {
            //road
            trackMapValidationRoadMapToggle()
            MapType.NORMAL
        }

        _state.update {
            it.copy(
                mapType = mapType
            )
        }
    }

    fun updatePinState(pinState: PinState) {
        _state.update {
            it.copy(
                pinState = pinState
            )
        }
    }

    /**
     * Called both by the UI as the map moves and by getUserLocation, and in each case it replaces
     * the pin and zoom together.
     */
    fun updatePinnedCoordinates(latLng: LatLng, zoomLevel: Float) {
        _state.update {
            it.copy(
                pinnedCoordinates = latLng,
                zoomLevel = zoomLevel,
            )
        }
    }

    companion object {
        /**
         * A distance in metres, compared against the result of distanceBetween in
         * trackStartEvents.
         */
        const val DISTANCE_RADIUS_METRES = 600.0
    }
}

/*
 * Hosts the map validation flow in Compose. The view model is built by its factory from the
 * initial pin data and holds the map type, bounds, dialogs and the pinned flag; the camera state
 * lives here, and its centre becomes the pin. Effects link the view model to the activity:
 * tracking on entry, a location-error helper registered while the screen is composed, camera moves
 * driven by one-off events, and finishing once the pin is saved. Both cancel paths finish with
 * RESULT_CANCELED.
 */
package com.renvalio.location.mapvalidation.composable

import address.Address2
import addressmapping.toConsumerAddress
import android.app.Activity
import android.content.Intent
import androidx.activity.compose.LocalActivity
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.appcompat.app.AppCompatActivity
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.map.validation.MapValidationEvent
import app.map.validation.MapValidationState
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import com.google.maps.android.compose.CameraPositionState
import com.google.maps.android.compose.MapType
import com.renvalio.location.mapvalidation.MapValidationViewModel
import dialog.LocationDialog
import maprenderer.MapLayer

/**
 * The map validation screen: the map with the pin in its centre, the map type switch and the
 * sheet that confirms (or cancels) the pin. A confirmed pin inside the delivery country is saved
 * and the activity finishes with RESULT_OK and the address.
 */
@Composable
fun PublicWideLocationScreen(
    initialPinData: MapValidationState.InitialPinData,
    viewModel: MapValidationViewModel = hiltViewModel<MapValidationViewModel, MapValidationViewModel.ViewModelFactory>(
        creationCallback = { factory -> factory.create(initialPinData) },
    ),
) {
    // The cast throws if the screen is hosted by an activity that is not an AppCompatActivity; the
    // helper and the result calls below rely on it.
    val activity = LocalActivity.current as AppCompatActivity
    val state by viewModel.state.collectAsStateWithLifecycle()
    // A pin the address already has is where the map starts; else the geolocated point.
    val start = if (initialPinData.latitudePinned == 0.0 && initialPinData.longitudePinned == 0.0) {
        LatLng(initialPinData.latitudeGeolocation, initialPinData.longitudeGeolocation)
    } else {
        LatLng(initialPinData.latitudePinned, initialPinData.longitudePinned)
    }
    // Built directly: maps-compose's inline rememberCameraPositionState needs a newer Compose runtime.
    val cameraPositionState = remember { CameraPositionState(CameraPosition.fromLatLngZoom(start, initialPinData.zoomLevel)) }
    // MapType.NONE in the state means no choice has been made yet, so the initial data's type is
    // used until the user taps a segment.
    val mapType = if (state.mapType == MapType.NONE) initialPinData.mapType else state.mapType

    // Keyed on Unit, so the start events are tracked once each time the screen enters composition,
    // not on every recomposition.
    LaunchedEffect(Unit) { viewModel.trackStartEvents(initialPinData) }
    // The helper is registered on the current activity and unregistered when the screen leaves
    // composition; if the view model or activity changes, the old one is unregistered before the
    // new one is registered.
    DisposableEffect(viewModel, activity) {
        viewModel.observeLocationErrors(activity)
        onDispose { viewModel.stopObservingLocationErrors() }
    }
    LaunchedEffect(viewModel) {
        // Each OnLocationResolved moves the camera to the new point and keeps the zoom the user
        // has, so the pin follows the resolved location.
        viewModel.event.collect { event ->
            when (event) {
                is MapValidationEvent.OnLocationResolved ->
                    cameraPositionState.position = CameraPosition.fromLatLngZoom(event.latLng, cameraPositionState.position.zoom)
            }
        }
    }
    // Keyed on the flag, so it runs again only when the flag changes. With no address in the
    // initial data, the result is still RESULT_OK but carries no intent.
    LaunchedEffect(state.isAddressPinned) {
        if (state.isAddressPinned) {
            activity.setResult(Activity.RESULT_OK, initialPinData.address?.let { Intent().putExtra("consumer_address", it.toConsumerAddress()) })
            activity.finish()
        }
    }

    Box(Modifier.fillMaxSize()) {
        // The map fills the Box and is drawn first, so the pin, header and sheets below are
        // layered on top of it.
        MapLayer(cameraPositionState, mapType, state.latLngBounds, state.shouldShowUserLocation, Modifier.fillMaxSize().testTag("map_validation_map"))
        MapValidationPin(
            isPinMoving = cameraPositionState.isMoving,
            initialPinData = initialPinData,
            cameraPositionState = cameraPositionState,
            updatePinState = viewModel::updatePinState,
        )
        // Only HYBRID selects segment 0 (satellite); every other type, NONE included, selects 1
        // (road). The view model receives the raw tapped index.
        MapValidationHeader(
            selectedMapType = if (mapType == MapType.HYBRID) 0 else 1,
            onSelectedMapTypeChanged = viewModel::updateMapType,
            onBackButtonClicked = { cancel(viewModel, activity, false) },
        )
        // The cancel button reports a skip or a cancel to tracking depending on shouldShowSkip,
        // while the header's back button always counts as a cancel.
        MapValidationBottomSheet(
            onCancelButtonClicked = { cancel(viewModel, activity, initialPinData.shouldShowSkip) },
            onConfirmButtonClicked = { confirm(viewModel, cameraPositionState) },
            onInfoButtonClicked = {
                viewModel.trackDeliveryPinInfoEvent()
                viewModel.updateInfoBottomSheetState(true)
            },
            modifier = Modifier.align(Alignment.BottomCenter),
            isSkip = initialPinData.shouldShowSkip,
        )
        // The sheet exists only while the state flag is true. Its false callback clears the flag,
        // which removes it from composition.
        if (state.showInfoBottomSheet) {
            MapValidationPinInfoBottomSheet(onConfirmedButtonClicked = viewModel::updateInfoBottomSheetState)
        }
        LocationDialog(
            dialogState = state.locationRequestDialog,
            onDismiss = viewModel::onDismissRequest,
            onRequestPermission = { viewModel.launchPermissionsResultLauncher(activity) },
            onOpenSettings = viewModel::launchActivityResultLauncher,
        )
    }
}

/** The pin is where the map's centre is when the user confirms. */
private fun confirm(viewModel: MapValidationViewModel, cameraPositionState: CameraPositionState) {
    // The camera's current target and zoom are stored before onLocationConfirmed runs, so
    // confirmation sees the centre as it was at the moment of the tap.
    viewModel.updatePinnedCoordinates(cameraPositionState.position.target, cameraPositionState.position.zoom)
    viewModel.onLocationConfirmed()
}

private fun cancel(viewModel: MapValidationViewModel, activity: Activity, isSkip: Boolean) {
    // Exactly one kind of tracking call is made, then the activity finishes without result data.
    if (isSkip) viewModel.trackSkipEvent() else viewModel.trackCancelEvents()
    activity.setResult(Activity.RESULT_CANCELED)
    activity.finish()
}

/*
 * Shows an order-tracking map built on Google Maps Compose, with a spinner that hides the map
 * until it has loaded, route polylines, participant markers and overlay buttons. WelvaVexContent
 * keeps local Compose state for the driver marker, the delivery route, the shrinking intermediate
 * route, the map height and the loading flag. Its LaunchedEffects react to changes in uiModel by
 * stepping the driver along the intermediate points and re-fitting the camera. Every camera change
 * goes through moveCamera, which does nothing until the map reports it has loaded.
 * getUpdatedCameraPosition decides which points the camera must frame.
 */
package welvavex

import android.content.Context
import android.content.res.Configuration
import androidx.compose.animation.animateContentSize
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.input.pointer.pointerInteropFilter
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalInspectionMode
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.review.ui.OrderTrackingUiModel.WelvaVexUiModel
import app.review.ui.OrderTrackingUiModel.WelvaVexUiModel.DeliveryRouteUiModel
import app.review.ui.OrderTrackingUiModel.WelvaVexUiModel.DriverMarkerUiModel
import orderdetails.factory.WelvaVexUiModelFactory.MapParticipant
import com.google.android.gms.maps.CameraUpdate
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.maps.model.MapStyleOptions
import com.google.maps.android.compose.CameraMoveStartedReason
import com.google.maps.android.compose.CameraPositionState
import com.google.maps.android.compose.GoogleMap
import com.google.maps.android.compose.MapProperties
import com.google.maps.android.compose.MapUiSettings
import com.google.maps.android.compose.Polyline
import com.google.maps.android.compose.rememberCameraPositionState
import com.privomex.pie2.components.PieSpinner
import com.privomex.pie2.components.ComponentSize
import com.privomex.pie2.components.ColorStyle
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import orders.R
import sizing.adjustMapHeight
import theme.PieTheme

@OptIn(ExperimentalComposeUiApi::class)
@Composable
fun WelvaVexContent(
    uiModel: WelvaVexUiModel,
    modifier: Modifier = Modifier,
    heightAdjustment: Dp? = 0.dp,
    isMoveMapToTopFeatureEnabled: Boolean = false,
) {
    val context = LocalContext.current
    val configuration = LocalConfiguration.current
    val scope = rememberCoroutineScope()
    val cameraPositionState = rememberCameraPositionState()

    var enableDriverAnimation by rememberSaveable { mutableStateOf(false) }
    // The starting height comes from the feature flag, 287 when it is on and 459 when it is off.
    // rememberSaveable keeps any later adjusted value across recreation.
    var mapHeight by rememberSaveable { mutableFloatStateOf(getMapHeight(isMoveMapToTopFeatureEnabled)) }
    var isMapLoaded by remember { mutableStateOf(false) }
    var driverMarker by remember { mutableStateOf<DriverMarkerUiModel?>(null) }
    var deliveryRoute by remember { mutableStateOf(uiModel.deliveryRoute) }
    var intermediateRoute by remember { mutableStateOf(emptyList<LatLng>()) }
    var showLoading by remember { mutableStateOf(true) }
    // Both the map and the overlays use this alpha, so nothing shows through while the spinner is
    // visible.
    val mapAlpha by remember { derivedStateOf { if (showLoading) 0F else 1F } }
    // Padding is worked out once, on first composition, from densityDpi and is not recalculated
    // afterwards.
    val cameraPadding by remember { mutableIntStateOf(getMapPaddingForDensity(configuration)) }
    val mapProperties by remember { mutableStateOf(createMapProperties(context)) }
    val markerProperties by remember { mutableStateOf(createMarkerProperties()) }
    // Reads cameraMoveStartedReason, so the value is true only while the most recent camera move
    // began with a user gesture.
    val cameraMovedByUser by remember { derivedStateOf { isCameraMovedByUser(cameraPositionState) } }

    // The lambda is rebuilt only when uiModel, scope or the camera state changes, because uiModel
    // is captured as a plain value. isMapLoaded, driverMarker, deliveryRoute and cameraPadding are
    // read through their state delegates each time it is called, so it sees their current values.
    val updateCamera: (Boolean) -> Unit = remember(uiModel, scope, cameraPositionState) {
        { shouldAnimate: Boolean ->
            moveCamera(
                isMapLoaded,
                shouldAnimate,
                uiModel,
                driverMarker,
                deliveryRoute,
                cameraPadding,
                scope,
                cameraPositionState,
            )
        }
    }

    // Hide the spinner a moment after the map has loaded
    LaunchedEffect(isMapLoaded) {
        if (isMapLoaded) {
            // The one-second delay lets the map settle behind the zero alpha before the spinner is
            // removed and the map fades in.
            delay(1_000)
            showLoading = false
        }
    }

    LaunchedEffect(heightAdjustment) {
        // A null result means the height stays as it is. With the default adjustment of 0.dp, the
        // first run leaves the initial height untouched.
        calculateMapHeight(heightAdjustment, mapHeight, isMoveMapToTopFeatureEnabled)?.let {
            mapHeight = it
        }
    }

    // A change to either key cancels any replay still running and starts a new one from the marker
    // state held at that moment.
    LaunchedEffect(uiModel.driverMarker, uiModel.intermediateRoute) {
        animateDriverPosition(
            uiModel = uiModel,
            currentDriverMarker = driverMarker,
            moveCamera = updateCamera,
            setEnableDriverAnimation = { enableDriverAnimation = it },
            updateDriverMarker = { driverMarker = it },
            updateIntermediateRoute = { intermediateRoute = it },
        )
    }

    LaunchedEffect(uiModel.driverMarker?.isActive) {
        uiModel.driverMarker?.let { newDriverMarker ->
            val isActive = newDriverMarker.isActive
            // Only the isActive flag is copied onto the local marker, so its position, which the
            // animation owns, is left alone. If no local marker exists yet, it stays null.
            driverMarker = driverMarker?.copy(isActive = isActive)
        }
    }

    LaunchedEffect(uiModel.deliveryRoute) {
        // This must be computed before the local route is overwritten on the next line. Example:
        // local route hidden and new route visible gives true, so the camera jumps instead of
        // animating.
        val isRouteAppearing = !deliveryRoute.isVisible && uiModel.deliveryRoute.isVisible
        deliveryRoute = uiModel.deliveryRoute
        // No refit happens while a route animation is running, because that animation fits the
        // camera itself when it finishes.
        if (deliveryRoute.isVisible && !enableDriverAnimation) {
            updateCamera(!isRouteAppearing)
        }
    }

    Box(
        modifier = modifier
            .fillMaxWidth()
            .height(mapHeight.dp)
            .animateContentSize(finishedListener = { _, _ -> updateCamera(false) }),
        contentAlignment = Alignment.Center
    ) {
        LoadingSpinner(showLoading)
        GoogleMap(
            modifier = Modifier
                .fillMaxSize()
                .alpha(mapAlpha)
                .pointerInteropFilter { false },
            cameraPositionState = cameraPositionState,
            properties = mapProperties,
            uiSettings = markerProperties,
            onMapLoaded = {
                isMapLoaded = true
                updateCamera(false)
            },
            contentPadding = PaddingValues(
                bottom = PieTheme.spacing.medium,
            ),
        ) {
            // Always drawn, even when the list is empty. During an animated replay it shrinks from
            // the front. Example: for points A, B, C it draws A-B-C, then B-C, then C.
            Polyline(
                points = intermediateRoute,
                color = PieTheme.colors.brand_primary_normal,
            )
            deliveryRoute.takeIf { it.isVisible }?.let { route ->
                Polyline(
                    points = route.steps,
                    color = PieTheme.colors.brand_primary_normal,
                )
            }
        }

        // Overlays appear only after the map has loaded, or in preview mode so they can be seen
        // without a live map.
        if (isMapLoaded || LocalInspectionMode.current) {
            MapComponents(
                uiModel = uiModel,
                driverMarker = driverMarker,
                mapAlpha = mapAlpha,
                cameraPositionState = cameraPositionState,
                enableDriverAnimation = enableDriverAnimation,
                setEnableDriverAnimation = { enableDriverAnimation = it },
            )

            // Map interaction buttons
            MapButtons(
                uiModel = uiModel,
                isFollowDriverEnabled = cameraMovedByUser,
                onFollowDriverToggle = { updateCamera(true) },
                modifier = Modifier
                    .fillMaxWidth()
                    .alpha(mapAlpha)
                    .align(Alignment.BottomCenter)
            )
        }
    }
}

@Composable
private fun LoadingSpinner(visible: Boolean) {
    // Shown only while visible is true. Once it is hidden, the map's alpha goes to 1.
    if (visible) {
        PieSpinner(size = ComponentSize.Large, variant = ColorStyle.Brand)
    }
}

private suspend fun animateDriverPosition(
    uiModel: WelvaVexUiModel,
    currentDriverMarker: DriverMarkerUiModel?,
    moveCamera: (Boolean) -> Unit,
    setEnableDriverAnimation: (Boolean) -> Unit,
    updateDriverMarker: (DriverMarkerUiModel?) -> Unit,
    updateIntermediateRoute: (List<LatLng>) -> Unit,
) {
    // When shouldAnimateIntermediateRoute is false, only the marker steps along the points. When
    // it is true, the route line shrinks with it and the driver animation flag is raised for the
    // duration.
    if (!uiModel.shouldAnimateIntermediateRoute) {
        animateDriverMarkerPosition(
            newIntermediateRoute = uiModel.intermediateRoute,
            currentDriverMarker = currentDriverMarker,
            newDriverMarker = uiModel.driverMarker,
            moveCamera = moveCamera,
            updateDriverMarker = updateDriverMarker,
        )
    } else {
        animateIntermediateRoute(
            newIntermediateRoute = uiModel.intermediateRoute,
            currentDriverMarker = currentDriverMarker,
            newDriverMarker = uiModel.driverMarker,
            moveCamera = moveCamera,
            onAnimationStart = { setEnableDriverAnimation(true) },
            onAnimationFinish = { setEnableDriverAnimation(false) },
            updateDriverMarker = updateDriverMarker,
            updateIntermediateRoute = updateIntermediateRoute,
        )
    }
}

private suspend fun animateDriverMarkerPosition(
    newIntermediateRoute: List<LatLng>,
    currentDriverMarker: DriverMarkerUiModel?,
    newDriverMarker: DriverMarkerUiModel?,
    moveCamera: (Boolean) -> Unit,
    updateDriverMarker: (DriverMarkerUiModel?) -> Unit,
) {
    // This is non-null only when a current marker exists and its location differs from the new
    // one. So the camera animates for real movement and jumps on first placement or when the
    // location is unchanged.
    val previousLocation = currentDriverMarker?.location?.takeIf { it != newDriverMarker?.location }
    // The camera is fitted before any stepping, using the driver marker held in state at that
    // moment.
    moveCamera(previousLocation != null)
    // Each point is shown for 50 ms, so ten points take about 500 ms. If the list is empty, the
    // marker goes straight to its final value.
    newIntermediateRoute.forEach { location ->
        updateDriverMarker(newDriverMarker?.copy(location = location))
        delay(50)
    }
    // The final update places newDriverMarker itself, with its own location and fields.
    updateDriverMarker(newDriverMarker)
}

private suspend fun animateIntermediateRoute(
    newIntermediateRoute: List<LatLng>,
    currentDriverMarker: DriverMarkerUiModel?,
    newDriverMarker: DriverMarkerUiModel?,
    moveCamera: (Boolean) -> Unit,
    onAnimationStart: () -> Unit,
    onAnimationFinish: () -> Unit,
    updateDriverMarker: (DriverMarkerUiModel?) -> Unit,
    updateIntermediateRoute: (List<LatLng>) -> Unit,
) {
    // An empty route leaves the marker, the camera and the driver animation flag untouched.
    if (newIntermediateRoute.isEmpty()) {
        return
    }
    val previousLocation = currentDriverMarker?.location?.takeIf { it != newDriverMarker?.location }
    // Captured before the loop, because the loop changes the marker that later calls would compare
    // against.
    val shouldAnimateCamera = previousLocation != null
    // Raising the flag stops the delivery-route effect from moving the camera and is passed to
    // DriverMarker as isVisible.
    onAnimationStart()
    newIntermediateRoute.forEachIndexed { index, location ->
        updateDriverMarker(newDriverMarker?.copy(location = location))
        // drop(index) removes the points already passed, which makes the drawn line trail behind
        // the marker.
        updateIntermediateRoute(newIntermediateRoute.drop(index))
        delay(50)
    }
    // Unlike the other path, the camera is fitted after stepping. The marker ends as a copy
    // carrying the last route point, not as newDriverMarker itself.
    moveCamera(shouldAnimateCamera)
    onAnimationFinish()
}

@Composable
private fun MapButtons(
    uiModel: WelvaVexUiModel,
    isFollowDriverEnabled: Boolean,
    onFollowDriverToggle: () -> Unit,
    modifier: Modifier = Modifier,
) {
    Column(
        modifier = modifier,
        horizontalAlignment = Alignment.End
    ) {
        // The feedback button sits above the recenter button, and both are aligned to the end
        // edge.
        MapFeedbackButton(
            uiModel.feedbackButtonUiModel,
            Modifier
                .align(Alignment.End)
                .padding(end = PieTheme.spacing.small, bottom = PieTheme.spacing.small)
        )
        TargetLocationFocusButton(
            focused = isFollowDriverEnabled,
            uiModel = uiModel.recenterButton,
            modifier = Modifier
                .align(Alignment.End)
                .padding(end = PieTheme.spacing.small, bottom = PieTheme.spacing.large),
            onClick = onFollowDriverToggle
        )
    }
}

@Composable
private fun BoxScope.MapComponents(
    uiModel: WelvaVexUiModel,
    driverMarker: DriverMarkerUiModel?,
    mapAlpha: Float,
    cameraPositionState: CameraPositionState,
    enableDriverAnimation: Boolean,
    setEnableDriverAnimation: (Boolean) -> Unit,
) {
    // MapComposeLayer receives the camera state. Its content is faded with the same alpha as the
    // map.
    MapComposeLayer(
        cameraPositionState,
        Modifier
            .fillMaxSize()
            .alpha(mapAlpha)
    ) {
        if (uiModel.showGenericRoute) {
            // The generic restaurant-to-customer line needs both the flag and a known customer
            // location.
            uiModel.customerLocation?.let { location ->
                RestaurantToCustomerLine(uiModel.restaurantMarker.location, location)
            }
        }

        // Waypoints are composed before the ordered markers.
        uiModel.driverWaypoints.forEach { waypoint ->
            WaypointMarker(waypoint)
        }

        // Add markers in the specified order
        uiModel.markersOrder.forEach { markerType ->
            when (markerType) {
                MapParticipant.CUSTOMER -> {
                    uiModel.customerLocation?.let { location ->
                        CustomerMarker(location, Modifier.align(Alignment.TopStart))
                    }
                }

                MapParticipant.RESTAURANT -> {
                    if (uiModel.restaurantMarker.showPulseAnimation) {
                        RestaurantHighlight(uiModel.restaurantMarker.location)
                    }
                    RestaurantMarker(uiModel.restaurantMarker, Modifier.align(Alignment.TopEnd))
                }

                MapParticipant.DRIVER -> {
                    // This uses the local animated marker rather than uiModel.driverMarker, so the
                    // marker appears only after the first replay has set it.
                    if (driverMarker != null) {
                        DriverMarker(
                            driverMarkerUiModel = driverMarker,
                            isVisible = enableDriverAnimation,
                            modifier = Modifier.align(Alignment.TopCenter),
                            onClick = { setEnableDriverAnimation(false) }
                        )
                    }
                }
            }
        }
    }
}

private fun moveCamera(
    isMapReady: Boolean,
    shouldAnimate: Boolean,
    uiModel: WelvaVexUiModel,
    driverMarker: DriverMarkerUiModel?,
    deliveryRoute: DeliveryRouteUiModel,
    cameraPadding: Int,
    coroutineScope: CoroutineScope,
    cameraPositionState: CameraPositionState
) {
    if (isMapReady) {
        val cameraUpdate = getUpdatedCameraPosition(
            customerLocation = uiModel.customerLocation,
            driverLocation = driverMarker?.location,
            restaurantLocation = uiModel.restaurantMarker.location,
            deliveryRoute = deliveryRoute,
            cameraPadding = cameraPadding
        )
        if (shouldAnimate) {
            coroutineScope.launch {
                // The animation runs for 1000 ms in the composition's coroutine scope, so leaving
                // the composition cancels it.
                cameraPositionState.animate(cameraUpdate, 1_000)
            }
            // The return stops the immediate move below from also being applied.
            return
        }
        cameraPositionState.move(cameraUpdate)
    }
}

private fun isCameraMovedByUser(cameraPositionState: CameraPositionState): Boolean {
    return cameraPositionState.cameraMoveStartedReason == CameraMoveStartedReason.GESTURE
}

private fun calculateMapHeight(
    heightAdjustment: Dp?,
    currentHeight: Float,
    isMoveMapToTopFeatureEnabled: Boolean,
): Float? {
    // A null adjustment resets the height to the flag default, 287 or 459.
    if (heightAdjustment == null) {
        return getMapHeight(isMoveMapToTopFeatureEnabled)
    }
    // 0.dp and 200.dp both mean no change. Any other value is passed to adjustMapHeight, with
    // 200.dp as its third argument.
    if (heightAdjustment == 0.dp || heightAdjustment == 200.dp) {
        return null
    }
    return adjustMapHeight(currentHeight, heightAdjustment, 200.dp)
}

private fun getMapHeight(moveMapToTopFeatureEnabled: Boolean): Float {
    return if (moveMapToTopFeatureEnabled) {
        287F
    } else {
        459F
    }
}

private fun getMapPaddingForDensity(configuration: Configuration): Int {
    // The padding is in pixels: 100 below 350 dpi and 150 from 350 up. Example: 320 dpi gives 100,
    // and 480 dpi gives 150.
    return if (configuration.densityDpi < 350) 100 else 150
}

private fun createMapProperties(context: Context): MapProperties {
    return MapProperties(
        mapStyleOptions = MapStyleOptions.loadRawResourceStyle(
            context,
            if (context.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK == Configuration.UI_MODE_NIGHT_YES) {
                R.raw.maps_style_lightning_dark_mode
            } else {
                R.raw.maps_style_lightning
            }
        ),
        maxZoomPreference = 18.5F,
    )
}

private fun createMarkerProperties(): MapUiSettings {
    // Built-in controls are turned off so they don't clash with the custom overlay buttons, while
    // all gestures stay enabled.
    return MapUiSettings(
        compassEnabled = false,
        indoorLevelPickerEnabled = false,
        mapToolbarEnabled = false,
        myLocationButtonEnabled = false,
        rotationGesturesEnabled = true,
        scrollGesturesEnabled = true,
        scrollGesturesEnabledDuringRotateOrZoom = true,
        tiltGesturesEnabled = true,
        zoomControlsEnabled = false,
        zoomGesturesEnabled = true,
    )
}

private fun getUpdatedCameraPosition(
    customerLocation: LatLng?,
    driverLocation: LatLng?,
    restaurantLocation: LatLng,
    deliveryRoute: DeliveryRouteUiModel,
    cameraPadding: Int,
): CameraUpdate {
    val boundsBuilder = LatLngBounds.Builder()
    // A visible route with at least one step takes priority, and only its steps are framed.
    if (deliveryRoute.isVisible && deliveryRoute.steps.isNotEmpty()) {
        deliveryRoute.steps.forEach { boundsBuilder.include(it) }
    } else {
        if (customerLocation == null) {
            // Without a customer location, the camera centres on the restaurant at zoom 17 instead
            // of fitting bounds.
            return CameraUpdateFactory.newLatLngZoom(restaurantLocation, 17F)
        }
        // Once the driver is known, the camera frames customer and driver and leaves the
        // restaurant out.
        if (driverLocation == null) {
            boundsBuilder.include(customerLocation)
            boundsBuilder.include(restaurantLocation)
        } else {
            boundsBuilder.include(customerLocation)
            boundsBuilder.include(driverLocation)
        }
    }
    // Every branch that reaches this point has included at least one point, so build has something
    // to bound.
    val bounds: LatLngBounds = boundsBuilder.build()
    return CameraUpdateFactory.newLatLngBounds(
        bounds,
        cameraPadding // Padding in pixels
    )
}

/*
 * Builds the map section of an order-tracking screen from an order, its route, the driver's latest
 * position and the status of the live location feed. make is the single entry point. It resolves
 * the customer and restaurant points and builds the driver marker. It then refreshes the cached
 * delivery route through updateDeliveryRoute and derives an animation path between the previous
 * and the new state with buildRouteAnimation. The route, the previous driver marker and a few
 * flags live in fields that survive between calls, so each result depends on what the prior call
 * left behind. Analytics and crash events are logged along the way and from callbacks placed in
 * the model.
 */
package orderdetails.factory

import androidx.annotation.DrawableRes
import app.review.ui.OrderTrackingUiModel.WelvaVexUiModel
import app.review.ui.OrderTrackingUiModel.WelvaVexUiModel.DeliveryRouteUiModel
import app.review.ui.OrderTrackingUiModel.WelvaVexUiModel.DriverMarkerUiModel
import app.review.ui.OrderTrackingUiModel.WelvaVexUiModel.FeedbackButtonUiModel
import app.review.ui.OrderTrackingUiModel.WelvaVexUiModel.MapSize
import app.review.ui.OrderTrackingUiModel.WelvaVexUiModel.RecenterButtonUiModel
import app.review.ui.OrderTrackingUiModel.WelvaVexUiModel.RestaurantMarkerUiModel
import app.review.ui.OrderUpdateType as UpdateType
import com.google.android.gms.maps.model.LatLng
import com.renvalio.experiment.fullstack.DroneDeliveryPartnerFeature
import com.renvalio.experiment.fullstack.OrderTrackingFeedbackFeature
import com.renvalio.experiment.fullstack.OrdersCourierMapPinIconOneAppFeature
import com.renvalio.orders.ui.orderdetails.OrderDetailsNavigator
import logging.CrashLogger
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.persistentListOf
import kotlinx.collections.immutable.toImmutableList
import kotlinx.collections.immutable.toPersistentList
import accessibility.ConnectivityChecker
import orders.analytics.MapEventLogger
import orders.config.CountryOrdersConfig
import orders.feature.OrdersMarketplaceGenericRouteFeature
import logging.OrdersLogger
import orders.map.distanceBetween
import orders.map.toLatLng
import ordermodel.DriverLocationStatus as LocationStatus
import ordermodel.Order
import ordermodel.OrderRoute as Route
import ordermodel.OrderRoute.Waypoint as RoutePoint
import orderstatus.OrderStatus
import orders.tracking.DriverLocation
import orders.usecase.GetRouteDirectionsUseCase
import orders.usecase.InterpolatedRoutePointsUseCase
import orders.usecase.IsValidCoordinateUseCase
import orders.usecase.RouteVisibilityUseCase
import orders.usecase.TryReusingRouteUseCase
import pie.icons.R
import either.Either

/**
 * make reads and then overwrites the fields below without locking, so its calls must not overlap.
 * Feeding different orders to one instance would compare one order's route and marker with
 * another's.
 */
class WelvaVexUiModelFactory(
    private val getRouteDirectionsUseCase: GetRouteDirectionsUseCase,
    private val interpolatedRoutePointsUseCase: InterpolatedRoutePointsUseCase,
    private val isValidCoordinateUseCase: IsValidCoordinateUseCase,
    private val routeVisibilityUseCase: RouteVisibilityUseCase,
    private val tryReusingRouteUseCase: TryReusingRouteUseCase,
    private val ordersCourierMapPinIconOneAppFeature: OrdersCourierMapPinIconOneAppFeature,
    private val orderTrackingFeedbackFeature: OrderTrackingFeedbackFeature,
    private val ordersMarketplaceGenericRoute: OrdersMarketplaceGenericRouteFeature,
    private val countryOrdersConfig: CountryOrdersConfig,
    private val navigator: OrderDetailsNavigator,
    private val mapEventLogger: MapEventLogger,
    private val crashLogger: CrashLogger,
    private val ordersLogger: OrdersLogger,
    private val connectivityChecker: ConnectivityChecker,
    private val droneDeliveryPartnerFeature: DroneDeliveryPartnerFeature,
) {

    /**
     * Set once by logMapShownOnce, so the map-shown event is tracked a single time per instance.
     */
    private var mapShown = false
    /**
     * Overwritten at the start of every make call from route visibility, before
     * updateDeliveryRoute reads it.
     */
    private var isFirstUpdate = true
    /**
     * True only when this call's route came from reusing the previous one. It selects the
     * animation branch in buildRouteAnimation and is passed to the model as
     * shouldAnimateIntermediateRoute.
     */
    private var routeReused = false

    /**
     * Driver marker from the previous call, used as the start point of the straight-line
     * animation.
     */
    private var lastDriverMarker: DriverMarkerUiModel? = null

    /**
     * Route shown after the last call. An empty model means no route is drawn, and its steps are
     * what tryReusingRouteUseCase is given on the next update.
     */
    private var lastRoute: DeliveryRouteUiModel = DeliveryRouteUiModel()

    /**
     * Returns null, after logging, only when the order has no restaurant location; otherwise it
     * returns a full model. The old route and old marker are captured before updateDeliveryRoute
     * and the marker assignment replace them, so buildRouteAnimation can compare before and after.
     */
    suspend fun make(
        updateType: UpdateType,
        order: Order,
        route: Route?,
        hasRouteAvailable: Boolean?,
        minutesTillDueDate: Long,
        locationStatus: LocationStatus,
        driverLocation: DriverLocation?
    ): WelvaVexUiModel? {
        val isTrackable = order.menu.settings.tracking.isEnabled

        val isRouteVisible = routeVisibilityUseCase(
            order,
            hasRouteAvailable,
            minutesTillDueDate
        )

        val customerLocation = getCustomerLatLng(order)

        // A missing restaurant location aborts the whole model. driverLocation == null tells the
        // marker whether it may pulse.
        val restaurantMarker = createRestaurantMarkerUiModel(
            order,
            isRouteVisible,
            driverLocation == null
        ) ?: return logError("RESTAURANT_LOCATION_INFO_MISSING")

        val restaurantSeoName = order.restaurantSeoName

        val driverMarker =
            makeDriverMarkerUiModel(updateType, locationStatus, driverLocation, restaurantSeoName)

        // Snapshots taken before the fields change; they feed buildRouteAnimation below.
        val oldRoute = lastRoute
        val oldDriverMarker = lastDriverMarker
        lastDriverMarker = driverMarker

        val routePoint = toRoutePoints(route?.waypoints)

        // Both flags are reset on every call, so the animation choice never carries over from the
        // previous update.
        isFirstUpdate = !isRouteVisible
        routeReused = false

        // A hidden route drops the cached one, so a later visible update cannot reuse stale steps.
        if (!isRouteVisible) {
            lastRoute = DeliveryRouteUiModel()
        } else {
            updateDeliveryRoute(
                updateType = updateType,
                isTrackable = isTrackable,
                restaurantLocation = restaurantMarker.location,
                newDriverLocation = driverLocation,
                customerLocation = customerLocation,
                driverWaypoints = routePoint
            )
        }
        logMapShownOnce()

        val extraMarkerSequence = persistentListOf(
            MapParticipant.RESTAURANT,
            MapParticipant.CUSTOMER,
            MapParticipant.DRIVER
        )

        // intermediateRoute is computed after lastRoute was updated, so buildRouteAnimation sees
        // the new route in lastRoute and the previous one in oldRoute. showGenericRoute can be
        // true only for non-trackable orders with its flag on.
        return WelvaVexUiModel(
            customerLocation = customerLocation,
            restaurantMarker = restaurantMarker,
            driverMarker = driverMarker,
            markersOrder = extraMarkerSequence,
            driverWaypoints = routePoint,
            intermediateRoute = buildRouteAnimation(
                oldRoute = oldRoute,
                oldDriverMarker = oldDriverMarker,
                newDriverMarker = driverMarker
            ),
            recenterButton = createMapEventCallbacks(),
            feedbackButtonUiModel = makeReportMapIssueUiModel(order),
            mapSize = getMarkerSize(order.orderStatus.status),
            showGenericRoute = if (isTrackable) false else ordersMarketplaceGenericRoute.isFeatureEnabledSafe(),
            shouldAnimateIntermediateRoute = routeReused,
            deliveryRoute = lastRoute,
            onMapLoadingStarted = { trackMapLoadingStarted() },
            onMapLoadingNotFinished = { trackMapLoadingNotFinished() },
            onMapLoadedSuccessfully = { trackMapLoadedSuccessfully() }
        )
    }

    /**
     * Returns null when the order has no restaurant location. A blank logo URL is logged and
     * replaced by an empty string rather than failing.
     */
    private fun createRestaurantMarkerUiModel(
        order: Order,
        isRouteVisible: Boolean,
        isDriverLocationUnavailable: Boolean
    ): RestaurantMarkerUiModel? {
        val restaurantLatLng = order.restaurantLocation?.let {
            LatLng(it.latitude, it.longitude)
        } ?: return null

        val restaurantInfo = order.restaurantLogoUrl.ifEmpty { null }

        // logError always returns null, so let turns the logged branch into an empty string.
        val restaurantImageUrl =
            restaurantInfo ?: logError("RESTAURANT_THUMBNAIL_URI_MISSING").let { "" }

        return RestaurantMarkerUiModel(
            location = restaurantLatLng,
            iconUrl = restaurantImageUrl,
            showPulseAnimation = isDriverUnavailableForDelivery(
                order.fulfilment.isDelivery,
                isRouteVisible,
                isDriverLocationUnavailable,
                order.orderStatus.status
            )
        )
    }

    private fun logMapShownOnce() {
        if (!mapShown) {
            mapShown = true

            mapEventLogger.trackMapShown()
        }
    }

    /**
     * The restaurant marker pulses only for a delivery whose route is hidden, with no driver
     * position yet and not on its way. Any one failing condition turns the pulse off.
     */
    private fun isDriverUnavailableForDelivery(
        isForDelivery: Boolean,
        isRouteVisible: Boolean,
        isDriverLocationUnavailable: Boolean,
        status: OrderStatus
    ) =
        isForDelivery &&
                !isRouteVisible &&
                isDriverLocationUnavailable &&
                status != OrderStatus.ON_ITS_WAY

    /**
     * Replaces lastRoute with a fresh route, a reused slice of the old one or an empty route. It
     * leaves lastRoute untouched when this update should not change it, and sets routeReused when
     * reuse succeeds.
     */
    private suspend fun updateDeliveryRoute(
        updateType: UpdateType,
        isTrackable: Boolean,
        restaurantLocation: LatLng,
        newDriverLocation: DriverLocation?,
        customerLocation: LatLng?,
        driverWaypoints: ImmutableList<LatLng>
    ) {
        // With a driver position, only driver-location and route updates refresh the route.
        // Without one, a non-trackable order fetches a route only while none is shown, and a
        // trackable order fetches one only on a route update.
        val shouldUpdateRoute =
            if (newDriverLocation != null && newDriverLocation.latLng != null) {
                listOf(
                    UpdateType.DRIVER_LOCATION,
                    UpdateType.ORDER_ROUTE
                ).contains(updateType)
            } else {
                if (!isTrackable) {
                    !lastRoute.isVisible
                } else {
                    if (!isTrackable) {
                        lastRoute = DeliveryRouteUiModel()
                        return
                    }

                    updateType == UpdateType.ORDER_ROUTE
                }
            }

        // With no customer point there is nowhere to route to, so the current route is kept.
        if (!shouldUpdateRoute || customerLocation == null) {
            return
        }

        // The route starts at the driver when a driver position is known, else at the restaurant.
        if (isFirstUpdate ||
            distanceBetween(customerLocation, newDriverLocation?.latLng ?: restaurantLocation) <= 10f
        ) {
            // A start point at a distanceBetween of 10 or less from the customer clears the route.
            // For example, a driver already at the door leaves no line to draw.
            lastRoute = DeliveryRouteUiModel()
            return
        }

        val newDriverLatLng = newDriverLocation?.latLng

        // Reuse is tried only with a live driver position and a route already shown. A null result
        // falls through to a fresh directions request.
        if (lastRoute.isVisible && newDriverLatLng != null) {
            val reused = tryReusingRouteUseCase(
                lastRoute.steps,
                newDriverLatLng
            )
            routeReused = reused != null

            if (reused != null) {
                lastRoute = DeliveryRouteUiModel(
                    isVisible = true,
                    steps = reused.points.toPersistentList(),
                    bounds = reused.bounds.toPersistentList()
                )
                return
            }
        }

        // Directions start at the driver, or at the restaurant when no driver point exists, and
        // pass through the order's waypoints.
        val driverLatLng = newDriverLocation?.latLng ?: restaurantLocation

        // A failed request clears the route instead of keeping an outdated one.
        when (val result = getRouteDirectionsUseCase(
            driverLatLng,
            customerLocation,
            driverWaypoints
        )) {
            is Either.Left -> lastRoute = DeliveryRouteUiModel()

            is Either.Right -> {
                val routeDirections = result.value

                if (isFirstUpdate) {
                    return
                } else {
                    // Steps are framed by the exact start and customer points so the drawn line
                    // touches both markers, and both are added to bounds so the camera covers
                    // them. For example, start S, points P1 and P2 and customer C give steps S,
                    // P1, P2, C.
                    lastRoute = DeliveryRouteUiModel(
                        isVisible = true,
                        steps = (listOf(driverLatLng) +
                                routeDirections.points +
                                listOf(customerLocation)).toPersistentList(),
                        bounds = (routeDirections.bounds +
                                listOf(driverLatLng, customerLocation)).toPersistentList()
                    )
                }
            }
        }
    }

    @DrawableRes
    private suspend fun getDriverIcon(restaurantSeoName: String): Int {
        // The drone icon wins for restaurants in the drone partner flag, then the bike icon behind
        // its flag, otherwise the moped.
        return if (droneDeliveryPartnerFeature.isEnabledForRestaurant(restaurantSeoName)) {
            R.drawable.ic_pie_misc_drone
        } else if (ordersCourierMapPinIconOneAppFeature.isFeatureEnabledSafe()) {
            R.drawable.ic_pie_travel_transport_bike
        } else {
            R.drawable.ic_pie_travel_transport_moped
        }
    }

    // The last point of the route is left out.
    private fun toRoutePoints(route: List<RoutePoint>?): ImmutableList<LatLng> {
        // lastIndex holds the list size, so index lastIndex - 1 is the final waypoint. For
        // example, four waypoints yield the first three as LatLng, and a null list yields an empty
        // one.
        val lastIndex = route?.size ?: 0

        return route?.mapIndexed { index, location ->
            if (index == lastIndex - 1) null else location.toLatLng()
        }?.filterNotNull()?.toPersistentList() ?: persistentListOf()
    }

    /**
     * Builds the points the driver marker is animated along. After a reused route it samples the
     * stretch of the old route missing from the new one; otherwise it steps in a straight line
     * from the old to the new marker. The result is empty when there is nothing to animate.
     */
    private fun buildRouteAnimation(
        oldRoute: DeliveryRouteUiModel,
        oldDriverMarker: DriverMarkerUiModel?,
        newDriverMarker: DriverMarkerUiModel?
    ): ImmutableList<LatLng> {
        val allLocations = mutableListOf<LatLng>()

        if (lastRoute.isVisible && routeReused) {
            var changedRoute = mutableListOf<LatLng>()

            // Keeps old steps whose exact coordinates are absent from the new route, which is the
            // stretch already passed. For example, old A, B, C, D and new C, D keep A and B.
            oldRoute.steps.forEach { latLng ->
                if (lastRoute.steps.isEmpty() || lastRoute.steps.none {
                        latLng.latitude == it.latitude && latLng.longitude == it.longitude
                    }
                ) {
                    changedRoute.add(latLng)
                }
            }

            // Appending the new route's first point makes the animation end where the new line
            // starts; in the example the path becomes A, B, C.
            if (lastRoute.steps.isNotEmpty() && !changedRoute.contains(lastRoute.steps.first())) {
                changedRoute = (changedRoute + lastRoute.steps.first()).toMutableList()
            }

            var fraction = 0f

            // Sampling from 0 in steps of 0.03 while below 1 gives about 34 points. Invalid
            // coordinates are dropped, so fewer may remain.
            while (fraction < 1f && changedRoute.isNotEmpty()) {
                interpolatedRoutePointsUseCase(changedRoute, fraction)?.let { latLng ->
                    if (isValidCoordinateUseCase(latLng)) {
                        allLocations.add(latLng)
                    }
                }

                fraction += 0.03f
            }
        } else {
            // No previous marker, as on the first call, or a previous marker without a position
            // means no animation.
            oldDriverMarker ?: return emptyList<LatLng>().toImmutableList()

            val oldPosition = oldDriverMarker.location ?: return allLocations.toImmutableList()

            // A missing new position also leaves the list empty.
            newDriverMarker?.location?.let { newPosition ->
                var fraction = 0f

                // Straight-line steps from the old to the new driver position.
                while (fraction < 1f) {
                    val animatedLatLng = LatLng(
                        oldPosition.latitude + (newPosition.latitude - oldPosition.latitude) * fraction,
                        oldPosition.longitude + (newPosition.longitude - oldPosition.longitude) * fraction
                    )

                    if (isValidCoordinateUseCase(animatedLatLng)) {
                        allLocations += animatedLatLng
                    }

                    fraction += 0.03f
                }
            }
        }

        return allLocations.toImmutableList()
    }

    /**
     * Statuses up to the driver reaching the restaurant get the small map; every other status gets
     * the medium size.
     */
    private fun getMarkerSize(status: OrderStatus) = when (status) {
        OrderStatus.PRE_ORDER_PENDING,
        OrderStatus.AWAITING_PAYMENT,
        OrderStatus.PROCESSING,
        OrderStatus.ACCEPTED,
        OrderStatus.DUE_DATE_CHANGED,
        OrderStatus.DUE_DATE_DELAYED,
        OrderStatus.ASSIGNING_DRIVER,
        OrderStatus.DRIVER_ASSIGNED,
        OrderStatus.DRIVER_AT_RESTAURANT -> MapSize.SMALL

        else -> MapSize.MEDIUM
    }

    /**
     * Null when the order has no delivery location. make still returns a model in that case, and
     * updateDeliveryRoute keeps its current route.
     */
    private fun getCustomerLatLng(order: Order) =
        order.deliveryLocation?.let {
            LatLng(it.latitude, it.longitude)
        }

    /**
     * The marker always gets an icon and the raw position, which may be null. isActive reflects
     * whether the location feed is usable for this update.
     */
    private suspend fun makeDriverMarkerUiModel(
        updateType: UpdateType,
        pubNubResult: LocationStatus,
        newDriverLocation: DriverLocation?,
        restaurantSeoName: String
    ): DriverMarkerUiModel {
        val shouldUpdate = shouldProcessLocationUpdate(
            updateType,
            pubNubResult,
            newDriverLocation
        )

        val driverIcon = getDriverIcon(restaurantSeoName)

        return DriverMarkerUiModel(
            icon = driverIcon,
            location = newDriverLocation?.latLng,
            isActive = shouldUpdate
        )
    }

    private fun createMapEventCallbacks() = RecenterButtonUiModel(
        enabledPostAction = { mapEventLogger.trackRecenterButtonShown() },
        clickedPostAction = { mapEventLogger.trackRecenterButtonTapped() }
    )

    /**
     * Shown only when the feedback flag is on and a non-empty map feedback URL is configured. The
     * action opens the report first and logs the click afterwards.
     */
    private suspend fun makeReportMapIssueUiModel(
        order: Order
    ): FeedbackButtonUiModel {
        val isVisible = orderTrackingFeedbackFeature.isFeatureEnabledSafe() &&
                !countryOrdersConfig.mapFeedbackUrl.orEmpty().isEmpty()

        return FeedbackButtonUiModel(
            isVisible = isVisible,
            action = { context ->
                navigator.openMapIssueReport(context, order)
                mapEventLogger.trackReportMapIssueClicked()
            }
        )
    }

    /**
     * Always yields null, so callers can log and bail out in one expression.
     */
    private fun logError(error: String): WelvaVexUiModel? =
        null.also { crashLogger.log(message = error) }

    /**
     * A disconnected feed counts as active while the device still has a network; without one, the
     * offline event is logged only for status updates. An error status is always inactive.
     * Otherwise the update is active, and an outdated position on a driver-location update is
     * logged but still used.
     */
    private fun shouldProcessLocationUpdate(
        updateType: UpdateType,
        pubNubResult: LocationStatus,
        newDriverLocation: DriverLocation?
    ): Boolean {
        if (pubNubResult is LocationStatus.Disconnected) {
            val isNetworkConnected = connectivityChecker.isConnectedToNetwork()

            if (!isNetworkConnected) {
                if (updateType == UpdateType.DRIVER_LOCATION_STATUS) {
                    mapEventLogger.trackDriverLocationOffline()
                }
            }

            return isNetworkConnected
        }

        if (pubNubResult is LocationStatus.Error) {
            if (updateType == UpdateType.DRIVER_LOCATION_STATUS) {
                mapEventLogger.trackDriverLocationError()
            }

            return false
        }

        if (updateType == UpdateType.DRIVER_LOCATION && newDriverLocation?.isOutdated == true) {
            mapEventLogger.trackOutdatedDriverLocation()
        }

        return true
    }

    /**
     * This and the next two methods are passed to the model as its map loading callbacks.
     */
    private fun trackMapLoadingStarted() {
        ordersLogger.logMapLoadingStarted()
    }

    private fun trackMapLoadingNotFinished() {
        ordersLogger.logMapLoadingNotFinished()
    }

    private fun trackMapLoadedSuccessfully() {
        ordersLogger.logMapLoadedSuccessfully()
    }

    /**
     * Used in make's markersOrder, where that list, not this declaration order, sets the drawing
     * sequence.
     */
    enum class MapParticipant {
        CUSTOMER,
        RESTAURANT,
        DRIVER;
    }
}

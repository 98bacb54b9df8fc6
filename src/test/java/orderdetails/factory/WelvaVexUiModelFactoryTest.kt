/*
 * Checks the map model built for order-5001, read through the order data source after a status is
 * written to the server. With the driver at the restaurant, the map is small and the restaurant
 * marker pulses, with no visible route. On its way, the map is medium and the route runs from the
 * restaurant to the customer, with the generic route shown. The factory is built once per test
 * instance from real use cases and the app component's features and loggers.
 */
package orderdetails.factory

import accessibility.ConnectivityChecker
import android.content.Context
import androidx.test.core.app.ApplicationProvider
import app.review.ui.OrderTrackingUiModel.WelvaVexUiModel.MapSize
import app.review.ui.OrderUpdateType
import com.google.android.gms.maps.model.LatLng
import com.renvalio.app.JEApplication
import com.renvalio.app.JEApplicationComponent
import com.renvalio.experiment.fullstack.DroneDeliveryPartnerFeature
import com.renvalio.experiment.fullstack.OrderTrackingFeedbackFeature
import com.renvalio.experiment.fullstack.OrdersCourierMapPinIconOneAppFeature
import com.renvalio.orders.ui.orderdetails.OrderDetailsNavigator
import either.Either
import eta.EtaNearlyThereLimitFeature
import features.AlwaysDisplayMapFeature
import kotlinx.coroutines.runBlocking
import location.ResolvedLocation
import logging.OrdersLogger
import ordermodel.DriverLocationStatus
import ordermodel.Order
import orders.analytics.MapEventLogger
import orders.config.CountryOrdersConfig
import orders.feature.OrdersMarketplaceGenericRouteFeature
import orders.usecase.GetRouteDirectionsUseCase
import orders.usecase.InterpolatedRoutePointsUseCase
import orders.usecase.IsValidCoordinateUseCase
import orders.usecase.MapVisibilityUseCase
import orders.usecase.RouteVisibilityUseCase
import orders.usecase.TryReusingRouteUseCase
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import server.ServerRule
import utils.OrderStatusUtils

/** A server order's map: small with the restaurant pulsing until the courier leaves, then medium with the route to the customer. */
@RunWith(RobolectricTestRunner::class)
class WelvaVexUiModelFactoryTest {
    @get:Rule
    val server = ServerRule()

    /**
     * Built when the test instance is constructed, so the application is read then.
     */
    private val app = ApplicationProvider.getApplicationContext<JEApplication>()
    private val component = app.generatedComponent() as JEApplicationComponent
    /**
     * Navigation is stubbed out; only model fields are checked.
     */
    private val navigator = object : OrderDetailsNavigator {
        override fun navigateToDeliveryMap(context: Context, order: Order, resolvedLocation: ResolvedLocation?) = Unit
        override fun navigateToCollectionMap(context: Context, order: Order, resolvedLocation: ResolvedLocation?) = Unit
        override fun navigateToTryElsewhere(context: Context, order: Order, resolvedLocation: ResolvedLocation?) = Unit
        override fun navigateToLogin() = Unit
        override fun openMapIssueReport(context: Context, order: Order) = Unit
        override fun navigateToMenu(context: Context, partner: model.Partner, displayBasket: ResolvedLocation?, topUpInfo: ordermodel.TopUpOrder, orderId: String) = Unit
    }
    /**
     * One instance serves both route directions and the factory's own coordinate checks.
     */
    private val isValid = IsValidCoordinateUseCase()
    /**
     * The feature-backed parts share the component's feature factory, and the config has no map
     * feedback URL.
     */
    private val factory = WelvaVexUiModelFactory(
        GetRouteDirectionsUseCase(isValid), InterpolatedRoutePointsUseCase(), isValid,
        RouteVisibilityUseCase(
            MapVisibilityUseCase(OrderStatusUtils(), AlwaysDisplayMapFeature(component.featureFactory())),
            EtaNearlyThereLimitFeature(component.featureFactory()),
        ),
        TryReusingRouteUseCase(), OrdersCourierMapPinIconOneAppFeature(component.featureFactory()),
        OrderTrackingFeedbackFeature(component.featureFactory()), OrdersMarketplaceGenericRouteFeature(component.featureFactory()),
        CountryOrdersConfig(mapFeedbackUrl = null), navigator, MapEventLogger(component.eventLogger), component.crashLogger,
        OrdersLogger(component.crashLogger), ConnectivityChecker(app), DroneDeliveryPartnerFeature(component.featureFactory()),
    )

    /**
     * Writes the status and then reads the order through orderDataSource, not ordersRepository.
     */
    private suspend fun serverOrder(status: String): Order {
        server.state.orders.first { it.id == "order-5001" }.status = status
        return (component.orders.orderDataSource.getOrderDetails("order-5001") as Either.Right).value
    }

    @Test
    fun theMapGrowsAndDrawsTheRouteOnceTheCourierIsOnItsWay() = runBlocking {
        // The expected coordinates must match where the server places the restaurant and the
        // customer.
        val restaurant = LatLng(51.5362, -0.1033)
        val customer = LatLng(51.5440, -0.0980)

        // The call passes an ORDER_STATUS update and an unknown driver location with 30. The !!
        // needs a model back.
        val atRestaurant = factory.make(OrderUpdateType.ORDER_STATUS, serverOrder("Driver at restaurant"), null, null, 30, DriverLocationStatus.Unknown, null)!!
        assertEquals(MapSize.SMALL, atRestaurant.mapSize)
        assertEquals(restaurant, atRestaurant.restaurantMarker.location)
        assertEquals(customer, atRestaurant.customerLocation)
        assertEquals(true, atRestaurant.restaurantMarker.showPulseAnimation)
        // The route is hidden before the courier leaves.
        assertEquals(false, atRestaurant.deliveryRoute.isVisible)

        val onItsWay = factory.make(OrderUpdateType.ORDER_STATUS, serverOrder("On its way"), null, null, 20, DriverLocationStatus.Unknown, null)!!
        assertEquals(MapSize.MEDIUM, onItsWay.mapSize)
        assertEquals(false, onItsWay.restaurantMarker.showPulseAnimation)
        // The route is exactly two points, restaurant then customer, with nothing added between
        // them.
        assertEquals(listOf(restaurant, customer), onItsWay.deliveryRoute.steps)
        // The server's orders have no live tracking, so the served orders_marketplace_generic_route draws the restaurant-to-address line.
        assertEquals(true, onItsWay.showGenericRoute)
    }
}

/*
 * Checks the stacked notices built for an order's details, keyed by notice type. A factory is
 * built from real feature objects on the app component and a shared order-id tracker. The refund
 * notice on order-5002 is dismissed through its own action and must then stay hidden, both for the
 * same factory and for a newly built one. After that, order-5001 is moved to "On its way" and the
 * driver-signal notice is checked against the driver location status and the update type.
 */
package orderdetails.factory

import accessibility.ConnectivityChecker
import androidx.test.core.app.ApplicationProvider
import app.orders.InMemoryOrderIdTracker
import app.orders.mapbanner.OrdersUpdatedMapBannerFeature
import app.brand.CountryCode
import app.review.ui.OrderStackedNotificationsUiModel.Type
import app.review.ui.OrderUpdateType
import com.renvalio.app.JEApplication
import com.renvalio.app.JEApplicationComponent
import either.Either
import eta.EtaNearlyThereLimitFeature
import features.AlwaysDisplayMapFeature
import kotlinx.coroutines.runBlocking
import ordermodel.DriverLocationStatus
import orders.R
import orders.usecase.DriverTrackingPromoUseCase
import orders.usecase.MapTrackingUnavailableBannerVisibilityUseCase
import orders.usecase.MapVisibilityUseCase
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import server.ServerRule
import services.MobileServicesChecker
import utils.OrderStatusUtils

/** The notices over an order's map: a refunded item is told until dismissed, then not again; the courier's lost signal only while on the way. */
@RunWith(RobolectricTestRunner::class)
class OrderStackedNotificationsUiModelFactoryTest {
    /**
     * The tests change order statuses here, and each fetch inside notices() reads them.
     */
    @get:Rule val server = ServerRule()

    @Test
    fun refundIsShownUntilDismissedAndDriverSignalOnlyOnTheWay() = runBlocking {
        val app = ApplicationProvider.getApplicationContext<JEApplication>()
        val component = app.generatedComponent() as JEApplicationComponent
        // Each call makes a new banner feature, pinned to the UK country flag.
        fun banner() = OrdersUpdatedMapBannerFeature(component.featureFactory(), OrdersUpdatedMapBannerFeature.OrdersMapBannerCountryFlag(CountryCode.UK))
        // Each call makes a new factory with fresh dependencies. The exception is
        // InMemoryOrderIdTracker, which is passed as an object rather than built, so every factory
        // here shares it. The fresh-factory dismissal check relies on that sharing.
        fun factory() = OrderStackedNotificationsUiModelFactory(
            InMemoryOrderIdTracker, ConnectivityChecker(app), MobileServicesChecker(app), DriverTrackingPromoUseCase(),
            MapTrackingUnavailableBannerVisibilityUseCase(
                MapVisibilityUseCase(OrderStatusUtils(), AlwaysDisplayMapFeature(component.featureFactory())),
                EtaNearlyThereLimitFeature(component.featureFactory()), banner(),
            ),
            banner(), component.featureFactory().create("orders_drone_delivery_partner_v2"),
        )
        // The one factory instance that notices() uses unless a caller passes another.
        val details = factory()
        // If two notices share a type, associateBy keeps the last one. getValue throws when a type
        // is missing, so each checked type must be present in the list even while it is hidden.
        suspend fun notices(orderId: String, update: OrderUpdateType, location: DriverLocationStatus, factory: OrderStackedNotificationsUiModelFactory = details) = factory.make(
            update, (component.orders.ordersRepository.fetchOrder(orderId) as Either.Right).value, 20, location,
        ).stackedNotifications.associateBy { it.type }

        // The notice is built for an ORDER update with an unknown driver location.
        val refunded = notices("order-5002", OrderUpdateType.ORDER, DriverLocationStatus.Unknown).getValue(Type.OUT_OF_STOCK)
        // The notice must be visible and use the single-item out-of-stock text.
        assertEquals(true to R.string.orders_single_out_of_stock_item_notification, refunded.isVisible to refunded.textRes)
        // Running the notice's own action is what dismisses it; the !! needs the action to be
        // there.
        refunded.action!!.action()
        // Dismissed: the same details' next update doesn't tell it again.
        assertEquals(false, notices("order-5002", OrderUpdateType.ORDER, DriverLocationStatus.Unknown).getValue(Type.OUT_OF_STOCK).isVisible)
        // Dismissed: the order's details opened again don't tell it again.
        assertEquals(false, notices("order-5002", OrderUpdateType.ORDER, DriverLocationStatus.Unknown, factory()).getValue(Type.OUT_OF_STOCK).isVisible)

        // From here on, every fetch of order-5001 returns it on its way.
        server.state.orders.first { it.id == "order-5001" }.status = "On its way"
        // The courier's location coming in raises no lost-signal notice; a lost one does.
        assertEquals(false, notices("order-5001", OrderUpdateType.ORDER_STATUS, DriverLocationStatus.Available).getValue(Type.DRIVER_SIGNAL).isVisible)
        // A Disconnected location shows the lost-signal notice for the same status update.
        assertEquals(true, notices("order-5001", OrderUpdateType.ORDER_STATUS, DriverLocationStatus.Disconnected).getValue(Type.DRIVER_SIGNAL).isVisible)
        // A DRIVER_LOCATION update with Available hides it again.
        assertEquals(false, notices("order-5001", OrderUpdateType.DRIVER_LOCATION, DriverLocationStatus.Available).getValue(Type.DRIVER_SIGNAL).isVisible)
    }
}

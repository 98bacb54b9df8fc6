/*
 * Checks the status section that the factory builds from a freshly fetched server order, after a
 * status has been written to the server. An order on its way gives four progress steps, and a
 * cancelled order gives a subtitle in place of the steps.
 */
package orderdetails.factory

import analytics.OrderStatusTrackingEventLogger
import androidx.test.core.app.ApplicationProvider
import app.orders.mapbanner.QrCodeFeature
import app.review.ui.EmojiRatingSize
import app.review.ui.EmojiRatingSize.ProgressStep.State.CURRENT
import app.review.ui.EmojiRatingSize.ProgressStep.State.DONE
import app.review.ui.EmojiRatingSize.ProgressStep.State.NEXT
import app.review.ui.OrderUpdateType
import com.renvalio.analytics.EventLogger
import com.renvalio.app.JEApplication
import com.renvalio.app.JEApplicationComponent
import either.Either
import features.OrdersDeliveryCodeFeature
import features.PooledOrderUiFeature
import kotlinx.coroutines.runBlocking
import orderstatus.GetEstimatedDueTimeStatusUseCase
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import server.ServerRule
import tracking.DeliveryCodeEventTracker
import utils.OrderStatusUtils

/** The status section of an order's details, for the server's orders: the steps of a live or delivered order, a cancelled order's subtitle. */
@RunWith(RobolectricTestRunner::class)
class OrderStatusUiModelFactoryTest {
    /**
     * Both orders' statuses are written here before each section is built.
     */
    @get:Rule val server = ServerRule()

    @Test
    fun stepsFollowTheOrdersStatusAndACancelledOrderShowsWhyInstead() = runBlocking {
        val component = ApplicationProvider.getApplicationContext<JEApplication>().generatedComponent() as JEApplicationComponent
        // This logger drops every event, so nothing is asserted about tracking.
        val logger = EventLogger { }
        val features = component.featureFactory()
        // Every collaborator is built directly. Feature-backed ones share the component's feature
        // factory, and both loggers write to the dropping logger.
        val factory = OrderStatusUiModelFactory(
            OrderStatusEstimatedDueTimeFactory(GetEstimatedDueTimeStatusUseCase(OrderStatusUtils())),
            OrderStatusProgressStatusFactory(), OrderCancelledSubtitleFactory(), QrCodeUiModelFactory(QrCodeFeature(features)),
            OrderStatusTrackingEventLogger(logger), OrdersDeliveryCodeFeature(features), PooledOrderUiFeature(features),
            OrderStatusUtils(), DeliveryCodeEventTracker(logger),
        )
        // Every call uses an ORDER update, 12 and null, three empty callbacks, and a fresh fetch.
        suspend fun section(orderId: String) = factory.make(
            OrderUpdateType.ORDER, (component.orders.ordersRepository.fetchOrder(orderId) as Either.Right).value, 12, null, {}, {}, {},
        )

        server.state.orders.first { it.id == "order-5001" }.status = "On its way"
        // The cast fails if the section is not a Status. On its way gives two DONE steps, then
        // CURRENT, then NEXT.
        assertEquals(listOf(DONE, DONE, CURRENT, NEXT), (section("order-5001") as EmojiRatingSize.Status).progressSteps.map { it.state })

        server.state.orders.first { it.id == "order-5002" }.status = "Cancelled"
        // Comparing whole objects checks the Subtitle type and its string resource together.
        assertEquals(EmojiRatingSize.Subtitle(orderscommon.R.string.orders_delivery_status_cancelled_subtitle), section("order-5002"))
    }
}

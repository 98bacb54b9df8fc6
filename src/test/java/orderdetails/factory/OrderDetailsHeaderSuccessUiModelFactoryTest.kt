/*
 * Checks the order details header factory against orders served by a fake server rule. Each case
 * writes a status into the server's state, fetches the order through the app's repository, then
 * asks one factory instance for a header and reads its illustration. The first test runs an ORDER
 * update, then a status update that repeats the same status, then a changed status. The second
 * test keeps the fetched order but swaps in a delayed status and history locally, so only the
 * factory sees the delays, never the server.
 */
package orderdetails.factory

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import app.review.ui.OrderTrackingUiModel.OrderStatusIllustrationUiModel
import app.review.ui.OrderUpdateType
import app.review.ui.TrackingHandler
import com.renvalio.app.JEApplication
import com.renvalio.app.JEApplicationComponent
import com.renvalio.app.orderDetailsHeaderFactory
import com.renvalio.orders.ui.orderdetails.OrderDetailsNavigator
import either.Either
import featuremanagement.FeatureManagement
import kotlinx.coroutines.runBlocking
import location.ResolvedLocation
import ordermodel.Order
import ordermodel.OrderStatusInfo.StatusChange
import orderstatus.OrderStatus
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import server.ServerRule

/** An order's header from the server: rebuilt when its status changes, kept when a status update repeats it; the illustration follows the status. */
@RunWith(RobolectricTestRunner::class)
class OrderDetailsHeaderSuccessUiModelFactoryTest {
    /**
     * The server's state holds the orders that the repository fetches, so a status written here
     * shows up in the next fetch.
     */
    @get:Rule val server = ServerRule()

    /**
     * Every navigator method does nothing, because these tests only read the models the factory
     * returns and never follow its navigation.
     */
    private fun headerFactory(component: JEApplicationComponent) = component.orderDetailsHeaderFactory(object : OrderDetailsNavigator {
        override fun navigateToDeliveryMap(context: Context, order: Order, resolvedLocation: ResolvedLocation?) = Unit
        override fun navigateToCollectionMap(context: Context, order: Order, resolvedLocation: ResolvedLocation?) = Unit
        override fun navigateToTryElsewhere(context: Context, order: Order, resolvedLocation: ResolvedLocation?) = Unit
        override fun navigateToLogin() = Unit
        override fun openMapIssueReport(context: Context, order: Order) = Unit
        override fun navigateToMenu(context: Context, partner: model.Partner, displayBasket: ResolvedLocation?, topUpInfo: ordermodel.TopUpOrder, orderId: String) = Unit
    })

    @Test
    fun headerFollowsTheStatusAndIgnoresARepeatedOne() = runBlocking {
        // The cast assumes the Robolectric application's generated component is a
        // JEApplicationComponent, and it throws otherwise.
        val component = ApplicationProvider.getApplicationContext<JEApplication>().generatedComponent() as JEApplicationComponent
        val factory = headerFactory(component)
        // All calls share one factory, so each result can depend on the calls made before it. The
        // expected null for the repeated status relies on the ORDER call that comes first.
        suspend fun header(update: OrderUpdateType, status: String): TrackingHandler? {
            server.state.orders.first { it.id == "order-5001" }.status = status
            // The cast to Either.Right makes a failed fetch end the test here with a
            // ClassCastException.
            val order = (component.orders.ordersRepository.fetchOrder("order-5001") as Either.Right).value
            // The four callbacks are empty lambdas, and nothing here checks whether they are
            // invoked.
            return factory.makeHeaderModel(update, order, 20, null, null, null, null, { }, { }, { }, { })
        }

        // On its way the map would show; without mobile services it falls back to the delivering animation.
        assertEquals("animation/order_delivering.lottie", (header(OrderUpdateType.ORDER, "On its way")!!.orderTracking as OrderStatusIllustrationUiModel).animation)
        // This is the same status as the call before, now sent as an ORDER_STATUS update, and the
        // factory gives no header.
        assertNull(header(OrderUpdateType.ORDER_STATUS, "On its way"))
        // A status that differs from the last one brings the header back, and the !! fails the
        // test if it doesn't.
        val cancelled = header(OrderUpdateType.ORDER_STATUS, "Cancelled")!!.orderTracking as OrderStatusIllustrationUiModel
        // Comparing pairs checks the animation and the cancelled flag in one assertion.
        assertEquals("animation/order_cancelled.lottie" to true, cancelled.animation to cancelled.isOrderCancelled)
    }

    @Test
    fun aTwiceDelayedOrderShowsTheIllustrationOfItsStatusBeforeTheDelays() = runBlocking {
        val component = ApplicationProvider.getApplicationContext<JEApplication>().generatedComponent() as JEApplicationComponent
        val factory = headerFactory(component)
        // Without the always-shown map, the header draws the status's illustration.
        component.featureManagement.setVariations(mapOf("orders_always_display_map" to FeatureManagement.Variation(false)))
        server.state.orders.first { it.id == "order-5001" }.status = "Accepted"
        val accepted = (component.orders.ordersRepository.fetchOrder("order-5001") as Either.Right).value
        // The history holds two DUE_DATE_DELAYED entries and one ACCEPTED entry, each with an
        // empty second argument.
        val history = listOf(OrderStatus.DUE_DATE_DELAYED, OrderStatus.DUE_DATE_DELAYED, OrderStatus.ACCEPTED).map { StatusChange(it, "") }
        // Only this local copy carries the delays; the server's order stays "Accepted".
        val delayed = accepted.copy(orderStatus = accepted.orderStatus.copy(status = OrderStatus.DUE_DATE_DELAYED, statusHistory = history))

        // An ORDER update is used here, unlike the ORDER_STATUS repeat in the first test.
        val header = factory.makeHeaderModel(OrderUpdateType.ORDER, delayed, 20, null, null, null, null, { }, { }, { }, { })!!
        assertEquals("animation/order_confirmed.lottie", (header.orderTracking as OrderStatusIllustrationUiModel).animation)
    }
}

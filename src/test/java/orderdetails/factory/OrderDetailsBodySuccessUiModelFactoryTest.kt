/*
 * Builds order detail bodies through the factory from the generated app component, wired to a
 * navigator whose methods all do nothing. Orders are fetched from the ServerRule fake server. Each
 * body is made from an order-update type, the fetched order, hand-built top-up carousel
 * information and no-op callbacks. The first test reads the overview and detailed receipts and
 * checks that there is no top-up carousel or ads banner. The second test reads the payment part of
 * the detailed receipt, once for a card order and once for a cash order.
 */
package orderdetails.factory

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import app.review.ui.OrderUpdateType
import com.renvalio.app.JEApplication
import com.renvalio.app.JEApplicationComponent
import com.renvalio.app.orderDetailsBodyFactory
import com.renvalio.orders.ui.orderdetails.OrderDetailsNavigator
import either.Either
import kotlinx.coroutines.runBlocking
import location.ResolvedLocation
import model.RestaurantsAndFilters
import model.TopUpOrder
import ordermodel.Order
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import server.ServerRule

/** An order's body from the server: its receipts sum the server's items, fee and refunds; an ended top-up offer shows no carousel. */
@RunWith(RobolectricTestRunner::class)
class OrderDetailsBodySuccessUiModelFactoryTest {
    @get:Rule val server = ServerRule()

    @Test
    fun receiptsComeFromTheServersOrder() = runBlocking {
        val component = ApplicationProvider.getApplicationContext<JEApplication>().generatedComponent() as JEApplicationComponent
        // Navigation is not under test, so each override returns Unit and no screen opens.
        val factory = component.orderDetailsBodyFactory(object : OrderDetailsNavigator {
            override fun navigateToDeliveryMap(context: Context, order: Order, resolvedLocation: ResolvedLocation?) = Unit
            override fun navigateToCollectionMap(context: Context, order: Order, resolvedLocation: ResolvedLocation?) = Unit
            override fun navigateToTryElsewhere(context: Context, order: Order, resolvedLocation: ResolvedLocation?) = Unit
            override fun navigateToLogin() = Unit
            override fun openMapIssueReport(context: Context, order: Order) = Unit
            override fun navigateToMenu(context: Context, partner: model.Partner, displayBasket: ResolvedLocation?, topUpInfo: ordermodel.TopUpOrder, orderId: String) = Unit
        })
        // fetchOrder goes to the fake server, and the cast fails the test if the server answers
        // with an error.
        val order = (component.orders.ordersRepository.fetchOrder("order-5002") as Either.Right).value
        // The carousel information is built by hand with an empty list rather than fetched, and
        // the null topUpPartnerCarousel check below rests on it.
        val ended = TopUpOrder.CarouselInformation("2026-01-01T00:00:00Z", 1500, emptyList())
        // The other arguments are a zero, default courier chat info, the carousel above, a null
        // and no-op lambdas for the callbacks.
        val body = factory.make(OrderUpdateType.ORDER, order, 0, app.review.ui.CourierChatInfo(), ended, {}, null, {}, {}, {}, {}, {})

        val overview = body.receiptOverviewWrapper!!.content as RestaurantsAndFilters.RestaurantsPayload
        // Comparing pairs checks the receipt id and the total in one assertion, and a failure
        // shows both values.
        assertEquals("order-5002" to "£14.99", overview.receiptId to overview.summary.totalPrice)
        assertEquals(listOf(RestaurantsAndFilters.ReceiptItem(1, "Chicken katsu curry", "£12.50")), overview.receiptItems)
        val detailed = body.receiptDetailedWrapper!!.content as RestaurantsAndFilters.ReceiptUiModel
        // The refund amount equals the single line item's price, paired with that item's quantity
        // and name.
        assertEquals(RestaurantsAndFilters.Refund("£12.50", "1 x Chicken katsu curry"), detailed.refund)
        assertNull(body.topUpPartnerCarousel)
        assertNull(body.ordersAdsBannerInfo)
    }

    @Test
    fun theDetailedReceiptSaysHowTheServersOrderWasPaid() = runBlocking {
        val component = ApplicationProvider.getApplicationContext<JEApplication>().generatedComponent() as JEApplicationComponent
        val factory = component.orderDetailsBodyFactory(object : OrderDetailsNavigator {
            override fun navigateToDeliveryMap(context: Context, order: Order, resolvedLocation: ResolvedLocation?) = Unit
            override fun navigateToCollectionMap(context: Context, order: Order, resolvedLocation: ResolvedLocation?) = Unit
            override fun navigateToTryElsewhere(context: Context, order: Order, resolvedLocation: ResolvedLocation?) = Unit
            override fun navigateToLogin() = Unit
            override fun openMapIssueReport(context: Context, order: Order) = Unit
            override fun navigateToMenu(context: Context, partner: model.Partner, displayBasket: ResolvedLocation?, topUpInfo: ordermodel.TopUpOrder, orderId: String) = Unit
        })
        val ended = TopUpOrder.CarouselInformation("2026-01-01T00:00:00Z", 1500, emptyList())
        // Local suspend helper: it fetches an order and builds its body with the same arguments as
        // the first test, then returns the detailed receipt's payment. Since the payment may be
        // null, callers assert it is non-null.
        suspend fun payment(orderId: String): RestaurantsAndFilters.Payment? {
            val order = (component.orders.ordersRepository.fetchOrder(orderId) as Either.Right).value
            val body = factory.make(OrderUpdateType.ORDER, order, 0, app.review.ui.CourierChatInfo(), ended, {}, null, {}, {}, {}, {}, {})
            return (body.receiptDetailedWrapper!!.content as RestaurantsAndFilters.ReceiptUiModel).payment
        }
        // A card is paid "by" the customer's saved card; cash is paid "with".
        val card = payment("order-5001")!!
        // For the card order, the label resource is the paid-by string and the icon is the filled
        // credit card drawable.
        assertEquals(ordersummary.R.string.order_summary_label_paid_by to ordersummary.R.drawable.ic_pie_payment_card_credit_card_filled, card.paidByResId to card.cardIcon)
        // methodText is resource-backed, so it is resolved against the app's resources before
        // comparing it with the shown string.
        assertEquals("Visa •••• 4242", card.methodText!!.resolve(ApplicationProvider.getApplicationContext<Context>().resources))
        // The cash order gets the paid-with label instead.
        assertEquals(ordersummary.R.string.order_summary_label_paid_with, payment("order-5002")!!.paidByResId)
    }
}

/*
 * Checks the address section built for order-5001. As fetched, it is a delivery that shows the
 * delivery title and the formatted delivery address. The same order, copied locally as a
 * collection, shows the restaurant's address from the server's state, the collected title and a
 * collected maps action.
 */
package orderdetails.factory

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import com.renvalio.app.JEApplication
import com.renvalio.app.JEApplicationComponent
import com.renvalio.orders.ui.orderdetails.OrderDetailsNavigator
import either.Either
import fulfilment.FulfilmentType
import kotlinx.coroutines.runBlocking
import location.ResolvedLocation
import ordermodel.Order
import ordersummary.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import server.ServerRule
import summary.DisplaySummary
import utils.AddressUtils

/** The address section of a server order: a delivery shows where it went; a collection shows the restaurant, collected once the order has ended. */
@RunWith(RobolectricTestRunner::class)
class OrderSummarySectionFactoryTest {
    /**
     * The order and its restaurant both come from this server's state.
     */
    @get:Rule val server = ServerRule()

    @Test
    fun deliveryShowsItsAddressAndCollectionTheRestaurants() = runBlocking {
        val component = ApplicationProvider.getApplicationContext<JEApplication>().generatedComponent() as JEApplicationComponent
        // Navigation is stubbed out; only the section's fields are checked.
        val factory = OrderSummarySectionFactory(AddressUtils(), object : OrderDetailsNavigator {
            override fun navigateToDeliveryMap(context: Context, order: Order, resolvedLocation: ResolvedLocation?) = Unit
            override fun navigateToCollectionMap(context: Context, order: Order, resolvedLocation: ResolvedLocation?) = Unit
            override fun navigateToTryElsewhere(context: Context, order: Order, resolvedLocation: ResolvedLocation?) = Unit
            override fun navigateToLogin() = Unit
            override fun openMapIssueReport(context: Context, order: Order) = Unit
            override fun navigateToMenu(context: Context, partner: model.Partner, displayBasket: ResolvedLocation?, topUpInfo: ordermodel.TopUpOrder, orderId: String) = Unit
        })
        // The order is fetched once, and the collection case reuses it through copy.
        val order = (component.orders.ordersRepository.fetchOrder("order-5001") as Either.Right).value

        val delivery = factory.buildSummary(order) as DisplaySummary.DetailSection
        // The expected address is the server's delivery address, joined with comma-space.
        assertEquals(R.string.order_summary_delivery_title to "3 Canonbury Place, London, N1 2NQ", delivery.titleResId to delivery.address)

        // The !! fails the test if the server holds no restaurant with the order's restaurantId.
        val restaurant = server.state.restaurant(order.restaurantId)!!.address
        // Only the fulfilment changes, and only on the local copy; the status stays as fetched.
        val collection = factory.buildSummary(order.copy(fulfilment = Order.Fulfilment(FulfilmentType.COLLECTION))) as DisplaySummary.CollectionSection
        assertEquals(R.string.order_summary_collected_title, collection.titleResId)
        // The expected text joins line1, city and postcode with comma-space, in that order.
        assertEquals("${restaurant.line1}, ${restaurant.city}, ${restaurant.postcode}", collection.address)
        // This is a type check only; the action is not run.
        assertTrue(collection.mapsAction is DisplaySummary.CollectionSection.MapsAction.CollectedMapsAction)
    }
}

/*
 * Opens either the delivery map screen or the collection map screen for an order, chosen by its
 * fulfilment delivery flag. The optional resolved location is passed through as given.
 */
package orders.usecase

import android.content.Context
import com.renvalio.orders.ui.orderdetails.OrderDetailsNavigator
import location.ResolvedLocation
import ordermodel.Order

class OrderMapNavigator(private val navigator: OrderDetailsNavigator) {
    fun navigate(context: Context, order: Order, resolvedLocation: ResolvedLocation?) {
        if (order.fulfilment.isDelivery) {
            navigator.navigateToDeliveryMap(context, order, resolvedLocation)
        } else {
            navigator.navigateToCollectionMap(context, order, resolvedLocation)
        }
    }
}

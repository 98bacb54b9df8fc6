/*
 * Builds the order-summary block as either a delivery detail section or a collection section with
 * a maps action. Delivery sections choose their title by order type and show the address, arrival
 * window and special instruction. Collection sections switch both title and maps action on whether
 * tracking is active. Maps work is deferred to callbacks that take a Context: intentHelper builds
 * an intent for the restaurant location and name, and the click handler hands an intent to the
 * navigator.
 */
package orderdetails.factory

import android.content.Context
import android.content.Intent
import com.renvalio.orders.ui.orderdetails.OrderDetailsNavigator
import ordermodel.Order
import model.OrderType
import ordersummary.R
import summary.DisplaySummary
import utils.AddressUtils

internal class OrderSummarySectionFactory(
    private val addressUtils: AddressUtils,
    private val navigator: OrderDetailsNavigator,
) {

    fun buildSummary(order: Order): DisplaySummary =
        when {
            // Every fulfilment that is not delivery is treated as collection.
            order.fulfilment.isDelivery -> buildDetailSection(order)
            else -> buildCollectionSection(order)
        }

    private fun buildMapsIntent(
        order: Order,
        context: Context,
    ) = navigator.createMapsIntent(context, order.restaurantLocation, order.restaurantName)

    private fun buildDetailSection(order: Order) =
        DisplaySummary.DetailSection(
            titleResId = summaryTitleRes(order),
            address = addressUtils.getDeliveryAddress(order),
            arrivalWindow = order.fulfilment.arrivalWindow,
            specialInstruction = order.fulfilment.specialInstruction,
        )

    private fun buildCollectionSection(order: Order) =
        DisplaySummary.CollectionSection(
            titleResId = if (order.orderStatus.isTrackingActive) {
                R.string.order_summary_collection_title
            } else {
                R.string.order_summary_collected_title
            },
            address = addressUtils.getCollectionAddress(order),
            arrivalWindow = order.fulfilment.arrivalWindow,
            intentHelper = { buildMapsIntent(order, it) },
            mapsAction = if (order.orderStatus.isTrackingActive) {
                // Both subtypes share the button text and end in the same navigator call through
                // launchMaps; only the subtype and the handler reference differ.
                DisplaySummary.CollectionSection.MapsAction.CollectionMapsAction(
                    mapsButtonTextRes = R.string.order_summary_open_maps,
                    onMapsButtonClick = ::openMapsForCollection,
                )
            } else {
                DisplaySummary.CollectionSection.MapsAction.CollectedMapsAction(
                    mapsButtonTextRes = R.string.order_summary_open_maps,
                    onMapsButtonClick = ::openMapsForCollected,
                )
            },
        )

    private fun summaryTitleRes(order: Order) =
        when {
            // Group orders get their own title, and every other order type gets the delivery
            // title.
            order.type == OrderType.GROUP -> R.string.order_summary_group_order_title
            else -> R.string.order_summary_delivery_title
        }

    private fun openMapsForCollection(
        context: Context,
        intent: Intent,
    ) = launchMaps(context, intent)

    private fun openMapsForCollected(
        context: Context,
        intent: Intent,
    ) = launchMaps(context, intent)

    /**
     * Both open handlers end here and pass the given intent unchanged to the navigator.
     */
    private fun launchMaps(
        context: Context,
        intent: Intent,
    ) = navigator.startMapsActivity(context, intent)
}

/*
 * Builds navigation destinations for orders and partners and hands each one, with the caller's
 * Context, to the injected IntentRouter. openOrder is the only method that chooses a destination:
 * it picks between the order screen and checkout from the order's active state. The other methods
 * each build one fixed route. Every checkout or details route copies the same location fields from
 * ResolvedLocation: city id, home-address flag and optional coordinates. When coordinates are
 * missing, latitude and longitude are passed as null.
 */
package checkout.navigation

import android.content.Context
import destinations.HomeDestination
import location.ResolvedLocation
import ordermodel.Order
import model.Partner
import orderdetails.OrderDetailsRoute
import orderstate.isActiveOrder
import app.routing.IntentRouter
import routes.CheckoutRoute
import orderroute.OrderRoute

class OrderNavigator(
    private val navigator: IntentRouter
) {

    fun openHome(context: Context) {
        navigator.navigate(context, HomeDestination())
    }

    fun openOrder(context: Context, order: Order, resolvedLocation: ResolvedLocation) {
        // The id used here comes from the order's partner, not from order.id as in
        // openOrderDetails, and it feeds both OrderRoute and the checkout partnerId.
        val orderId = order.partner.id

        // Active orders with a known id open the order screen, everything else goes to checkout
        val activeOrder = isActiveOrder(order)
        // An active order whose partner id is empty still falls through to checkout, with an empty
        // partnerId.
        if (activeOrder && orderId.isNotEmpty()) {
            navigator.navigate(context, OrderRoute(orderId, ""))
        } else {
            // partnerName falls back to an empty string when the profile, the brand or the brand
            // name is null.
            navigator.navigate(
                context,
                CheckoutRoute(
                    partnerId = orderId,
                    partnerAccessKey = order.partner.accessKey,
                    partnerName = order.partner.profile?.brand?.name.orEmpty(),
                    cityId = resolvedLocation.cityId,
                    isHomeAddress = resolvedLocation.isHomeAddress,
                    userAddressLatitude = resolvedLocation.coordinates?.latitude,
                    userAddressLongitude = resolvedLocation.coordinates?.longitude
                )
            )
        }
    }

    /**
     * Opens the same checkout route as openOrder's fallback, but takes its fields straight from a
     * Partner, using partner.name rather than the profile brand name. The top-up minimum and the
     * initial order id are passed through unchanged.
     */
    fun openPartnerWithTopUp(
        context: Context,
        partner: Partner,
        resolvedLocation: ResolvedLocation,
        topUpMinimumOrderValue: Double,
        initialOrderId: String,
    ) {
        navigator.navigate(
            context,
            CheckoutRoute(
                partnerId = partner.id,
                partnerAccessKey = partner.accessKey,
                partnerName = partner.name,
                cityId = resolvedLocation.cityId,
                isHomeAddress = resolvedLocation.isHomeAddress,
                userAddressLatitude = resolvedLocation.coordinates?.latitude,
                userAddressLongitude = resolvedLocation.coordinates?.longitude,
                topUpMinimumOrderValue = topUpMinimumOrderValue,
                initialOrderId = initialOrderId
            )
        )
    }

    /**
     * Always opens the details screen, whatever the order's active state, keyed by order.id and
     * order.token. isMenuPreview is fixed to false.
     */
    fun openOrderDetails(context: Context, order: Order, resolvedLocation: ResolvedLocation) {
        navigator.navigate(
            context = context,
            destination = OrderDetailsRoute(
                orderId = order.id,
                orderToken = order.token,
                partnerName = order.partner.name,
                partnerAccessKey = order.partner.accessKey,
                partnerId = order.partner.id,
                isMenuPreview = false,
                location = OrderDetailsRoute.Location(
                    cityId = resolvedLocation.cityId,
                    isHomeAddress = resolvedLocation.isHomeAddress,
                    userAddressLatitude = resolvedLocation.coordinates?.latitude,
                    userAddressLongitude = resolvedLocation.coordinates?.longitude,
                )
            )
        )
    }
}

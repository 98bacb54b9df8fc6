package dispatcher

import app.order2.FulfillmentType

/**
 * What the basket hands to the checkout: the checkout it opens, and, once the checkout is read,
 * its items' [subtotal] (in pounds) and service type.
 */
data class DispatcherData(
    val checkoutId: String,
    val subtotal: Double = 0.0,
    val fulfillmentType: FulfillmentType = FulfillmentType.DELIVERY,
)

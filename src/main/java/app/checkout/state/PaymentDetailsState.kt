/*
 * Two sealed cases that wrap either a purchase or a basket, each nullable.
 */
package app.checkout.state

import com.renvalio.checkout.api.model.response.Purchase
import basket.Basket

internal sealed class PaymentDetailsState {
    data class PurchaseDetails(val purchase: Purchase?) : PaymentDetailsState()
    data class BasketDetails(val basket: Basket?) : PaymentDetailsState()
}

// Stand-in for the app store's billing service that sells the free-delivery pass: every purchase
// answers unpaid. Only a test's own call (payNextPurchase) makes the next purchase succeed.
package billing

import java.util.UUID

sealed interface PurchaseResult {
    /** The store took the payment; [purchaseToken] identifies the purchase. */
    data class Paid(val purchaseToken: String) : PurchaseResult

    data object Unpaid : PurchaseResult
}

object PassBilling {
    private var payNext = false

    /** For tests only: the next purchase is paid. */
    @Synchronized
    fun payNextPurchase() {
        payNext = true
    }

    @Synchronized
    fun purchase(productId: String): PurchaseResult =
        if (payNext) PurchaseResult.Paid("$productId-${UUID.randomUUID()}").also { payNext = false } else PurchaseResult.Unpaid
}

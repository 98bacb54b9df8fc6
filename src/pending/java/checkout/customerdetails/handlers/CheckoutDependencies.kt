package checkout.customerdetails.handlers

import dispatcher.DispatcherData

/**
 * public class CheckoutDependencies(
 *     public val checkoutPurchaseManager: CheckoutPaymentCalculator,
 *     public val marketingCheckboxHandler: MarketingCheckboxHandler,
 *     public val vouchersHandler: VouchersHandler,
 *     public val validationHandler: CustomerDetailsReducer,
 *     private val trackingHandler: CheckoutTrackingHandler,
 *     public val customerDetailsLogicHandler: IssueFilter,
 *     public val addressHandler: AddressHandler
 * )
 */
class CheckoutDependencies(
    val checkoutPurchaseManager: CheckoutPaymentCalculator,
    val marketingCheckboxHandler: MarketingCheckboxHandler,
    val vouchersHandler: VouchersHandler,
    val validationHandler: CustomerDetailsReducer,
    private val trackingHandler: CheckoutTrackingHandler,
    val customerDetailsLogicHandler: IssueFilter,
    val addressHandler: AddressHandler
) {
    /**
     * public fun dispatchCheckoutData(checkoutDispatcherData: DispatcherData)
     */
    fun dispatchCheckoutData(checkoutDispatcherData: DispatcherData) {
        // Only vouchersHandler receives the dispatcher data here. The other handlers are not
        // updated by this call, so any that need the data must be set elsewhere.
        vouchersHandler.setDispatcherData(checkoutDispatcherData)
    }
}

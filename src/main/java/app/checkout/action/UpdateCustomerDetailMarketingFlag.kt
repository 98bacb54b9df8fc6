/*
 * CheckoutAction carrying one Boolean for the marketing checkbox, compared by value.
 */
package app.checkout.action

data class UpdateCustomerDetailMarketingFlag(
    val isMarketingCheckboxChecked: Boolean
) : CheckoutAction()

/*
 * CheckoutAction pairing a CustomerDetailsField with a String value, compared by both.
 */
package app.checkout.action

data class UpdateCustomerDetailField(
    val customerDetailsField: CustomerDetailsField,
    val value: String
) : CheckoutAction()

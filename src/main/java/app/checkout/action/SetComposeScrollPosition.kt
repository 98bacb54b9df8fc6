/*
 * CheckoutAction pairing a CustomerDetailsField with a Float scroll position value.
 */
package app.checkout.action

data class SetComposeScrollPosition(
    val customerDetailsField: CustomerDetailsField,
    val scrollPosition: Float
) : CheckoutAction()

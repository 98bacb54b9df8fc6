/*
 * CheckoutAction carrying one flag, noSelectableAddress; equality compares that flag only.
 */
package app.checkout.action

data class AddressSelectedCancelled(
    val noSelectableAddress: Boolean
) : CheckoutAction()

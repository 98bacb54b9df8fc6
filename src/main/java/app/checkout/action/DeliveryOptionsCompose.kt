/*
 * Carries DeliveryOptionsData plus a consent flag that is false when omitted.
 */
package app.checkout.action

import app.checkout.state.DeliveryOptionsData

data class DeliveryOptionsCompose(
    val data: DeliveryOptionsData,
    val isOptionConsented: Boolean = false
) : CheckoutAction()

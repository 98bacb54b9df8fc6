/*
 * Wraps a TipUpdateDetails value as a public checkout action.
 */
package app.checkout.action

import com.renvalio.checkout.customerdetails.model.TipUpdateDetails

data class ApplyTippingCompose(
    val tipUpdateDetails: TipUpdateDetails,
) : CheckoutAction()

package app.checkout.action

import app.checkout.state.TipUpdateDetails

/**
 * Public, unlike most actions here, so code outside this module can see it.
 */
data class ApplyTippingCompose(
    val tipUpdateDetails: TipUpdateDetails,
) : CheckoutAction()

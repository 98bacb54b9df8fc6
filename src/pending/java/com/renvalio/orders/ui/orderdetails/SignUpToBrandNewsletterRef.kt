/*
 * Adapts a view model into a one-argument function that passes each SupportedBrands value to
 * signUpToBrandNewsletter.
 */
package com.renvalio.orders.ui.orderdetails

import com.renvalio.orders.ui.orderdetails.SupportedBrands

private class SignUpToBrandNewsletterRef(private val receiver: OrderDetailsViewModel) :
    (SupportedBrands) -> Unit {
    override operator fun invoke(p0: SupportedBrands) =
        receiver.signUpToBrandNewsletter(p0)
}

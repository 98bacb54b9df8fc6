/*
 * CheckoutAction holding a nullable FragmentActivity, so the activity it carries may be null.
 */
package app.checkout.action

import androidx.fragment.app.FragmentActivity

data class GooglePayPaymentCompose(
    val activity: FragmentActivity?
) : CheckoutAction()

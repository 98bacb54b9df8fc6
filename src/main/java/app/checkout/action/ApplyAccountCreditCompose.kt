/*
 * Carries the account-credit checked flag and appliedByUser; isCreditChecked just returns the
 * checked flag.
 */
package app.checkout.action

internal data class ApplyAccountCreditCompose(val isAccountCreditChecked: Boolean, val appliedByUser: Boolean) : CheckoutAction() {

    val isCreditChecked: Boolean
        get() = isAccountCreditChecked
}

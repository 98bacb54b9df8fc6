/*
 * Wraps one CustomerDetailsField; generated equality compares only that field.
 */
package app.checkout.action

data class FieldFocusedCompose(
    val customerDetailsField: CustomerDetailsField
) : CheckoutAction()

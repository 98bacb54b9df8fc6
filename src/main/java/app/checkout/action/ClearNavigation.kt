/*
 * A stateless singleton action; being a data object gives it a readable toString and equality.
 */
package app.checkout.action

internal data object ClearNavigation : CheckoutAction()

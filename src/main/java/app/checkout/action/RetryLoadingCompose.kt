/*
 * Payload-free singleton action with a generated, name-only toString.
 */
package app.checkout.action

data object RetryLoadingCompose : CheckoutAction()

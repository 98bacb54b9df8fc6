/*
 * Payload-free data object, so every reference is the same instance.
 */
package app.checkout.action

data object FreeDeliveryTermsAndConditionsClickedCompose : CheckoutAction()

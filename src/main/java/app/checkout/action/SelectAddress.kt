/*
 * Action whose only flag, displayGeocodingError, is false unless set.
 */
package app.checkout.action

data class SelectAddress(
    val displayGeocodingError: Boolean = false
) : CheckoutAction()

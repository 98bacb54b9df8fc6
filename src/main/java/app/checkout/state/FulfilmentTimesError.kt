/*
 * Two error cases under CheckoutError, each a data-free singleton.
 */
package app.checkout.state

internal sealed class FulfilmentTimesError: CheckoutError() {

    data object FulfilmentTimesEmpty: FulfilmentTimesError()
    data object GeoLocationRequired: FulfilmentTimesError()
}

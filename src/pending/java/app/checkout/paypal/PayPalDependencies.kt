/*
 * Groups the PayPal checkout collaborators in one holder; the first three are public, the ID
 * verification use case stays private.
 */
package app.checkout.paypal

import idverification.FetchIdVerificationStatusUseCase
import pinned.location.LocationResolutionUseCase

internal class PayPalDependencies(
    val stateUpdateUseCase: StateUpdateUseCase,
    val paypalPaymentUseCase: PayPalPaymentFlow,
    val locationResolutionUseCase: LocationResolutionUseCase,
    private val fetchIdVerificationStatusUseCase: FetchIdVerificationStatusUseCase,
)

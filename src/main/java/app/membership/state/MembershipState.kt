/*
 * Models the possible results of a membership lookup as a closed set, so each exhaustive `when`
 * over it must handle all six cases and stops compiling when a case is added.
 */
package app.membership.state

import java.time.Duration
import java.time.LocalDateTime

sealed interface MembershipState {
    data object Inactive : MembershipState
    data object NoInternet : MembershipState
    /**
     * Wraps the caught Throwable so callers can inspect or log the failure.
     */
    data class GenericError(val error: Throwable) : MembershipState
    data class Active(
        val membershipId: String,
        val startDate: LocalDateTime,
        val endDate: LocalDateTime,
        val cancellationAllowed: Boolean,
        val duration: Duration,
        val price: Int,
        val hasPurchaseExtension: Boolean,
    ) : MembershipState

    data class Cancelled(val cancellationRequestDate: LocalDateTime) : MembershipState
    data class Purchasable(
        val duration: Duration,
        val minimumAmount: Int?,
        val termsUrl: String?,
    ) : MembershipState
}

/*
 * Resolves the current free-delivery membership state. When offline it returns NoInternet without
 * touching the repository. Otherwise it unwraps the repository's Either, so a failure becomes
 * GenericError carrying its error and a success passes its state through unchanged.
 */
package freedelivery.membership

import accessibility.ConnectivityChecker
import app.membership.state.FreeDeliveryMembershipRepository
import app.membership.state.MembershipState
import either.Either

internal class FreeDeliveryMembershipStatusUseCase(
    private val connectivityChecker: ConnectivityChecker,
    private val freeDeliveryMembershipRepository: FreeDeliveryMembershipRepository,
) {
    suspend operator fun invoke(): MembershipState {
        if (!connectivityChecker.isConnectedToNetwork()) {
            return MembershipState.NoInternet
        }
        return when (val membershipState = freeDeliveryMembershipRepository.getMembershipState()) {
            is Either.MembershipsError -> MembershipState.GenericError(membershipState.error)
            is Either.MembershipsSuccess -> membershipState.value
        }
    }
}

/*
 * Loads a membership by id from the repository only when the device has a network connection.
 * Otherwise it returns MembershipResult.noNetwork() without calling the repository, and both
 * branches share the same Either return type.
 */
package freedelivery.membership

import accessibility.ConnectivityChecker
import membership.data.MembershipRepository
import membership.data.MembershipResult
import result.Either

internal class OnlineMembershipFetcher(
    private val connectivityChecker: ConnectivityChecker,
    private val repository: MembershipRepository
) {
    /**
     * Loads the membership data only when the device is connected to the network.
     */
    suspend fun fetchMembership(
        membershipId: String
    ): Either<MembershipResult, Unit> {
        return if (connectivityChecker.isConnectedToNetwork()) {
            repository.loadMembership(membershipId)
        } else {
            MembershipResult.noNetwork()
        }
    }
}

/*
 * Decides whether the current user should see partner-exclusive offers. It returns true only when
 * the user is logged in by any method other than password login, the feature check passes, and the
 * fetched memberships carry at least one benefit whose type matches "partnerExclusiveOffers"
 * ignoring case. An error result or a null result from the repository yields false.
 */
package memberships.usecase

import auth2.AuthRepository
import auth2.AuthState
import auth2.LoginType
import com.privomex.memberships.api.networking.MembershipStatusBenefit
import either.Either
import memberships.feature.PartnerExclusiveOffersFeature
import memberships.repository.MembershipRepository

class PartnerExclusiveOffersUseCase(
    private val repository: MembershipRepository,
    private val authStateProvider: AuthRepository,
    private val feature: PartnerExclusiveOffersFeature
) {

    private fun isLoggedIn(): Boolean {
        val authState = authStateProvider.getAuthState()
        return authState is AuthState.LoggedIn && authState.type != LoginType.PasswordLogin
    }

    suspend operator fun invoke(): Boolean {
        // Both gates run before the repository call, so a logged-out user or a failed feature
        // check never triggers a memberships fetch.
        if (!isLoggedIn() || !feature.isFeatureEnabledSafe()) {
            return false
        }
        return when (val result = repository.getMemberships()) {
            is Either.MembershipsError -> {
                false
            }
            is Either.MembershipsSuccess -> {
                result.value
                    .map { membership -> membership.status.benefits }
                    .flatten()
                    .containsValue()
            }
            null -> false
        }
    }

    /**
     * Benefits from all memberships are pooled first, so one match in any membership is enough;
     * for example, a benefit typed "PARTNEREXCLUSIVEOFFERS" also counts.
     */
    private fun List<MembershipStatusBenefit>.containsValue(): Boolean {
        if (isEmpty()) {
            return false
        }
        return any { it.type.equals("partnerExclusiveOffers", ignoreCase = true) }
    }

    companion object
}

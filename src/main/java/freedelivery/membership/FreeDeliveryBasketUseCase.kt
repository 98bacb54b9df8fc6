/*
 * Decides which membership state, if any, the basket gets for its premium message. It returns null
 * unless the feature flag is on and the user is logged in. It then maps the repository result, so
 * an error becomes GenericError and only a Purchasable success passes through.
 */
package freedelivery.membership

import app.membership.state.FreeDeliveryMembershipRepository
import app.membership.state.MembershipState
import auth2.AuthRepository
import com.renvalio.experiment.fullstack.BasketPlusPremiumMessageFeature
import either.Either

internal class FreeDeliveryBasketUseCase(
    private val authStateProvider: AuthRepository,
    private val freeDeliveryMembershipRepository: FreeDeliveryMembershipRepository,
    private val basketPlusPremiumMessageFeatureEnabled: BasketPlusPremiumMessageFeature
) {

    suspend operator fun invoke(): MembershipState? {
        if (!basketPlusPremiumMessageFeatureEnabled.isFeatureEnabledSafe()) return null

        // Premium message is only shown to logged in users
        if (!authStateProvider.isUserLoggedIn()) return null

        // Any success state other than Purchasable, such as Active, is turned into null by the
        // safe cast.
        return when (val membershipState = freeDeliveryMembershipRepository.getMembershipState()) {
            is Either.MembershipsError -> MembershipState.GenericError(membershipState.error)
            is Either.MembershipsSuccess -> (membershipState.value as? MembershipState.Purchasable)
        }
    }
}

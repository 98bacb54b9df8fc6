/*
 * Gates free-delivery management for the current user. It first rules out guests using the auth
 * state, then checks the feature flag. Unless ignorePremium is set, it then asks the membership
 * status use case whether the user holds premium.
 */
package freedelivery.membership

import auth2.AuthRepository
import auth2.AuthState
import auth2.LoginType
import app.membership.state.MembershipState
import com.renvalio.experiment.fullstack.FreeDeliveryManagementFeature

internal class FreeDeliveryManagementUseCase(
    private val authStateProvider: AuthRepository,
    private val freeDeliveryManagementFeature: FreeDeliveryManagementFeature,
    private val freeDeliveryMembershipStatusUseCase: FreeDeliveryMembershipStatusUseCase
) {

    /**
     * Active and Cancelled both count as premium; NoInternet, GenericError and every other state
     * count as not premium.
     */
    private suspend fun isLoggedInAsPremium(): Boolean {
        return when (freeDeliveryMembershipStatusUseCase()) {
            is MembershipState.Active, is MembershipState.Cancelled -> true
            else -> false
        }
    }

    /**
     * A LoggedIn user whose login type is PasswordLogin is treated as a guest, and so is every
     * state other than LoggedIn.
     */
    private fun isGuest() =
        when (val authState = authStateProvider.getAuthState()) {
            is AuthState.LoggedIn -> authState.type == LoginType.PasswordLogin
            else -> true
        }

    /**
     * Returns false for guests.
     * Otherwise returns true only if the management feature is enabled and either [ignorePremium] is set
     * or the user has an active or cancelled membership.
     */
    suspend operator fun invoke(ignorePremium: Boolean = false): Boolean {
        return if (isGuest()) {
            false
        } else {
            if (freeDeliveryManagementFeature.isFeatureEnabledSafe()) {
                if (ignorePremium) {
                    true
                } else {
                    isLoggedInAsPremium()
                }
            } else {
                false
            }
        }
    }
}

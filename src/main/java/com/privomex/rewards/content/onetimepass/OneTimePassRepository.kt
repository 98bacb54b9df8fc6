/*
 * Builds a flow with at most one one-time-pass upsell card. It reads the auth state to decide
 * whether the user is logged out or signed in by password login, then checks the feature flag.
 * When the flag is enabled, it passes that flag, the premium status and the free-delivery
 * membership status to OneTimeUpsellMapper. The card is emitted only if the mapped result is
 * visible, so a disabled flag or a hidden card gives an empty flow.
 */
package com.privomex.rewards.content.onetimepass

import auth2.AuthRepository
import auth2.AuthState
import auth2.LoginType.PasswordLogin
import cards.ComposeUiNode
import cards.RestaurantsAndFilters
import features.OneTimePassManagementCardFeature
import freedelivery.membership.FreeDeliveryMembershipStatusUseCase
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map

internal class OneTimePassRepository(
    private val authStateProvider: AuthRepository,
    private val oneTimePassManagementCardFeature: OneTimePassManagementCardFeature,
    private val freeDeliveryMembershipStatusUseCase: FreeDeliveryMembershipStatusUseCase,
    private val oneTimeUpsellMapper: OneTimeUpsellMapper,
) : RestaurantsAndFilters {

    /**
     * This is true only for a logged-in user whose login type is not PasswordLogin and whose token
     * details mark them premium. It reads the auth state again on each call, separately from the
     * read in invoke.
     */
    private fun isLoggedInPremiumUser(): Boolean {
        val authState = authStateProvider.getAuthState()
        return authState is AuthState.LoggedIn &&
            authState.type != PasswordLogin &&
            authState.isPremiumUser()
    }

    /**
     * A null tokenUserDetails counts as not premium.
     */
    private fun AuthState.LoggedIn.isPremiumUser(): Boolean =
        tokenUserDetails?.isPremiumUser == true

    override fun invoke(): Flow<ComposeUiNode<*>> {
        val authState = authStateProvider.getAuthState()
        // The auth state is captured when invoke runs, not when the flow is collected. flowOf
        // emits this one boolean and completes, so later auth changes are not reflected.
        return flowOf(authState !is AuthState.LoggedIn || authState.type == PasswordLogin)
            .flatMapLatest { isLoggedOutOrGuest ->
                // Emits a card only while the feature is enabled and the mapped card is visible
                flowOf(oneTimePassManagementCardFeature.isFeatureEnabledSafe())
                    .filter { isEnabled -> isEnabled }
                    .map { isEnabled ->
                        oneTimeUpsellMapper.map(
                            isLoggedOutOrGuest = isLoggedOutOrGuest,
                            isEnabled = isEnabled,
                            isPremiumUser = isLoggedInPremiumUser(),
                            freeDeliveryMembershipStatus = freeDeliveryMembershipStatusUseCase(),
                        )
                    }.filter { card ->
                        card.isVisible
                    }
            }
    }
}

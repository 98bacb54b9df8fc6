/*
 * Carries a MembershipState.Purchasable value as the payload of a NavigationEvent.
 */
package app.basket.event

import app.membership.state.MembershipState

data class GoToJetPlusPremiumBottomSheetEvent(
    val jetPlusInfo: MembershipState.Purchasable
) : NavigationEvent()

/*
 * Bundles a display menu with an optional basket, its sync result and a purchasable membership
 * state.
 */
package app.basket

import app.basket.event.SyncResult
import app.membership.state.MembershipState

data class MenuBasketAndMembershipInfo(
    val displayMenu: DisplayMenu,
    val displayBasket: DisplayBasket?,
    val basketSync: SyncResult?,
    val membershipInfo: MembershipState.Purchasable?
)

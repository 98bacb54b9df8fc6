package basketfees

import app.membership.state.MembershipState

/** What tapping the basket's fee lines and the membership message does: each opens its info sheet. */
interface BasketFeeClickListeners {
    fun onServiceFeeClick(name: String, infoText: String?)

    fun onBagFeeClick(name: String, infoText: String?)

    fun onSmallOrderFeeClick(name: String, infoText: String?)

    fun onDepositFeeClick(name: String, infoText: String?)

    fun onDeliveryFeeClick()

    fun onJetPlusMessageClick(action: MembershipState.Purchasable?)
}

package basketfees

import app.membership.state.MembershipState

/** What tapping the basket's fee lines and the membership message does: each opens its info sheet. */
interface BasketFeeClickListeners {
    fun onServiceFeeClick(name: String, infoText: String?)

    fun onBagFeeClick(name: String, infoText: String?)

    /** [value]: the fee's amount, formatted (what the basket lacks of the minimum order). */
    fun onSmallOrderFeeClick(name: String, value: String?)

    fun onDepositFeeClick(name: String, infoText: String?)

    fun onDeliveryFeeClick()

    fun onJetPlusMessageClick(action: MembershipState.Purchasable?)
}

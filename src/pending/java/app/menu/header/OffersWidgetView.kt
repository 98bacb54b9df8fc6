/*
 * Declares a widget that shows one LeadTimesInfo offer with a list of actions, or hides them. It
 * takes separate no-argument listeners for info, details, redeem, value and feedback clicks.
 */
package app.menu.header

import actions.Action
import io.LeadTimesInfo

interface OffersWidgetView {

    fun showOffer(uiModel: LeadTimesInfo)
    fun showActions(actions: List<Action>)
    fun hideOffers()
    fun setInfoClickListener(clickListener: () -> Unit)
    fun setDetailsClickListener(clickListener: () -> Unit)
    fun setRedeemClickListener(clickListener: () -> Unit)
    fun setValueClickListener(clickListener: () -> Unit)
    fun setFeedbackClickListener(clickListener: () -> Unit)
}

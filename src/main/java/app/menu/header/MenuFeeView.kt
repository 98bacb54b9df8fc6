/*
 * View contract for the header's added-fee badge and info, professional-trader listener and brand
 * label, on top of RatingsView.
 */
package app.menu.header

interface MenuFeeView : RatingsView {

    fun showAddedFee()

    fun hideAddedFee()

    fun showAddedFeeInfo()

    fun hideAddedFeeInfo()

    fun setAddedFeeClickListener(clickListener: () -> Unit)

    fun setProfessionalTraderClickListener(clickListener: () -> Unit)

    fun showBrand(jetBrand: String)
}

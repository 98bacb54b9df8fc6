/*
 * Menu header view: adds service fee text, delivery text and a clickable service fees link to the
 * ratings display.
 */
package app.menu.header

import text.LocalizedText

interface MenuHeaderView : RatingsView {
    fun showServiceFeeText(serviceFeeText: LocalizedText)
    fun hideServiceFee()
    fun showDeliveryText(text: String?)
    fun showServiceFeesLink(text: String, serviceFeesClickListener: () -> Unit)
    fun hideServiceFeesLink()
}

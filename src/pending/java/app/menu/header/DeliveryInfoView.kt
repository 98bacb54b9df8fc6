/*
 * Delivery info view: shows or hides delivery info texts and a delivery benefit element with a
 * click callback.
 */
package app.menu.header

import app.basket.DeliveryInfoTexts

interface DeliveryInfoView {

    fun showDeliveryInfo(deliveryInfoTexts: DeliveryInfoTexts)

    fun hideDeliveryInfo()

    fun showDeliveryBenefit(
        deliveryInfoTexts: DeliveryInfoTexts,
        isDeliveryBenefit: Boolean,
        isAppJetPlusExclusiveOfferVisibleFeatureEnabled: Boolean,
        clickListener: () -> Unit,
    )

    fun hideDeliveryBenefit()
}

package displaymodels

import app.basket.DisplayDeliveryFees

/** A menu's delivery terms for its fees and charges sheet: the fees and the minimum order value. */
data class DisplayDeliveryInfo(
    val deliveryFees: DisplayDeliveryFees?,
    val minimumOrderValue: Double,
)

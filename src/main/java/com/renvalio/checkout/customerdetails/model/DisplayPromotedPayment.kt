package com.renvalio.checkout.customerdetails.model

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

/**
 * The payment method the checkout promotes: its icon and its banner text. The defaults (0) mean no
 * promotion, and the row shows nothing.
 */
class DisplayPromotedPayment(
    @DrawableRes private val iconRes: Int = 0,
    @StringRes private val textRes: Int = 0,
) {
    fun iconRes(): Int = iconRes

    fun textRes(): Int = textRes
}

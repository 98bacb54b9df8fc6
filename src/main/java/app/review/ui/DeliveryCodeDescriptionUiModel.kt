package app.review.ui

import androidx.annotation.StringRes

/** The code the customer gives the courier on delivery, and the text that says so. */
data class DeliveryCodeDescriptionUiModel(val deliveryCode: String, @StringRes val textResId: Int)

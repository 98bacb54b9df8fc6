package app.review.ui

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

/** The code the customer tells the courier, with its label and icon; a code not enabled shows greyed out. */
data class DeliveryCodeUiModel(@StringRes val titleResId: Int, val code: String, @DrawableRes val iconResId: Int, val isEnabled: Boolean = true)

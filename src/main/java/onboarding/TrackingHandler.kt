package onboarding

import androidx.annotation.DrawableRes

/**
 * The wide-screen state of an onboarding flow: whether the wide layout is used, the logo it shows
 * and whether the allergens banner tops it.
 */
data class TrackingHandler(
    val isEnabled: Boolean = false,
    @DrawableRes val logoResId: Int = 0,
    val showAllergens: Boolean = false,
)

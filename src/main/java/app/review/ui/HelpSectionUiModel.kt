package app.review.ui

import android.content.Context
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

/** The help section of an order's details: its texts, its button's icon, and what the button does. */
data class HelpSectionUiModel(
    @StringRes val titleResId: Int,
    @StringRes val bodyResId: Int,
    @StringRes val callToActionResId: Int,
    @DrawableRes val ctaIconResId: Int,
    val onCallToActionClick: (Context) -> Unit,
)

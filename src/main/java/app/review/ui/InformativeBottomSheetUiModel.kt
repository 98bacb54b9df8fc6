package app.review.ui

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

/** A sheet that explains something about an order (a marketplace or pooled order), with its picture. */
data class InformativeBottomSheetUiModel(
    @DrawableRes val imageResId: Int,
    @StringRes val titleResId: Int,
    @StringRes val bodyResId: Int,
) {
    /** What the sheet explains. */
    enum class Type {
        MARKETPLACE_ORDER_INFO_BOTTOM_SHEET,
        MARKETPLACE_GROCERY_ORDER_INFO,
        POOLED_ORDER_INFO_ANOTHER_ORDER,
        POOLED_ORDER_INFO_YOUR_ORDER,
    }
}

package app.review.ui

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import text.LocalizedText

/** A sheet that asks the customer for something (turning on push notifications), with two answers. */
data class ActionBottomSheetUiModel(
    @DrawableRes val image: Int,
    val title: LocalizedText,
    @StringRes val bodyResId: Int,
    val positiveButton: Button,
    val negativeButton: Button,
    val type: Type,
    val onDismiss: () -> Unit,
) {
    data class Button(@StringRes val textResId: Int, val onClick: () -> Unit)

    /** What the sheet asks for; NONE asks for nothing. */
    enum class Type { PUSH_NOTIFICATION_CONSENT_ACTION, NONE }
}

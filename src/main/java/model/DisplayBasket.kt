package model

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.renvalio.app.R
import grouporderingui.ErrorUiModel

/** A group order error sheet as it is drawn: its picture, title, message and one or two buttons. */
data class DisplayBasket(
    @DrawableRes val iconRes: Int,
    @StringRes val titleRes: Int,
    @StringRes val messageRes: Int,
    val messageArgs: Array<Any>?,
    val primaryAction: Action,
    val secondaryAction: Action?,
) {
    /** A button of the sheet: its label and what it does. */
    data class Action(@StringRes val textRes: Int, val onClick: () -> Unit)
}

/** The sheet of an error: a group that can't go on offers a new order, the others their own buttons. */
fun ErrorUiModel.toDisplayBasket(): DisplayBasket {
    val icon = R.drawable.ic_pie_alert_info_alert_triangle_large
    return when (this) {
        is ErrorUiModel.OneAction -> DisplayBasket(
            icon, R.string.group_ordering_error_unavailable_title, R.string.group_ordering_error_unavailable_message, null,
            DisplayBasket.Action(R.string.group_ordering_error_start_new_order, action), null,
        )
        is ErrorUiModel.TwoActions -> DisplayBasket(
            icon, title, message, null,
            DisplayBasket.Action(dismissLabel, dismissAction), DisplayBasket.Action(R.string.group_ordering_error_cancel, cancelAction),
        )
        is ErrorUiModel.ActiveOrder -> DisplayBasket(
            icon, title, message, null,
            DisplayBasket.Action(R.string.group_ordering_error_start_new_order, primaryAction),
            DisplayBasket.Action(R.string.group_ordering_error_keep_current_order, dismissAction),
        )
        is ErrorUiModel.Retry -> DisplayBasket(
            icon, R.string.group_ordering_error_retry_title, message, null,
            DisplayBasket.Action(R.string.group_ordering_error_try_again, retryAction),
            DisplayBasket.Action(R.string.group_ordering_error_cancel, cancelAction),
        )
    }
}

package notifications

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.compose.ui.graphics.Color

/**
 * The notices stacked over an order's map (the map's availability, tracking, the connection, the
 * courier's signal, refunded items, drone safety): each item of one [Type], shown or hidden.
 */
data class NotificationStack(val items: List<Notification>) {

    enum class Type { MAP_AVAILABLE, TRACKING_UNAVAILABLE, CONNECTION, DRONE_SAFETY, DRIVER_SIGNAL, OUT_OF_STOCK }

    /** One notice: its icon and message, and whether the customer may close it ([onDismiss] runs then). */
    data class Notification(
        val type: Type,
        val isVisible: Boolean,
        @DrawableRes val iconRes: Int,
        @StringRes val messageRes: Int,
        val isDismissible: Boolean = false,
        val onDismiss: () -> Unit = {},
    ) {
        /** True once the customer closed the notice [current] shows, so this item doesn't bring it back. */
        fun isDismissed(current: UiModel?): Boolean = current?.dismissConfig?.isDismissed == true

        /** The notice as drawn: its colours and whether it can be, or was, closed. */
        data class UiModel(
            val isVisible: Boolean,
            @DrawableRes val iconRes: Int,
            @StringRes val messageRes: Int,
            val backgroundColor: Color,
            val contentColor: Color,
            val iconTint: Color,
            val dismissConfig: DismissConfig,
        )

        data class DismissConfig(val dismissible: Boolean, val isDismissed: Boolean = false, val onDismiss: () -> Unit = {})
    }
}

/** The notice drawn in its type's colours. */
fun NotificationStack.Notification.toCompleteUiModel(
    backgroundColor: Color,
    contentColor: Color,
    iconTint: Color,
): NotificationStack.Notification.UiModel = NotificationStack.Notification.UiModel(
    isVisible = isVisible,
    iconRes = iconRes,
    messageRes = messageRes,
    backgroundColor = backgroundColor,
    contentColor = contentColor,
    iconTint = iconTint,
    dismissConfig = NotificationStack.Notification.DismissConfig(dismissible = isDismissible, onDismiss = onDismiss),
)

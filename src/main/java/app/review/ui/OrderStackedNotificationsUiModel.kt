package app.review.ui

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import kotlinx.collections.immutable.ImmutableList

/** The notices stacked over an order's map, each at the index of its [Type.priority]. */
data class OrderStackedNotificationsUiModel(
    val stackedNotifications: ImmutableList<Notifications.Notification>,
) {
    /** The notices, by the index they take in the stack. */
    enum class Type(val priority: Int) {
        MAP_AVAILABLE(0),
        TRACKING_UNAVAILABLE(1),
        CONNECTION(2),
        DRONE_SAFETY(3),
        DRIVER_SIGNAL(4),
        OUT_OF_STOCK(5),
    }

    /** What tapping a notice does, and whether it closes it. */
    class Action(val isDismissible: Boolean, val action: () -> Unit)

    object Notifications {
        data class Notification(
            val type: Type,
            val isVisible: Boolean,
            @DrawableRes val iconRes: Int,
            @StringRes val textRes: Int,
            val action: Action? = null,
        )
    }
}

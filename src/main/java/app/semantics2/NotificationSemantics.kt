package app.semantics2

import androidx.annotation.VisibleForTesting
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.LiveRegionMode
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.liveRegion
import androidx.compose.ui.semantics.semantics
import com.privomex.pie2.components.NotificationPosition
import com.privomex.pie2.components.NotificationVariant

/**
 * The position of the Notification, used for accessibility purposes.
 */
@get:VisibleForTesting
internal var SemanticsPropertyReceiver.notificationPosition: NotificationPosition by NotificationKeys.notificationPosition

/**
 * The variant of Notification, used for accessibility purposes.
 */
@get:VisibleForTesting
internal var SemanticsPropertyReceiver.notificationVariant: NotificationVariant by NotificationKeys.notificationVariant

/**
 * Applies accessibility properties for a [Notification] component to a [Modifier].
 *
 * @param position The [NotificationPosition] of the notification.
 * @param variant The [NotificationVariant] for accessibility purposes.
 * @param liveRegion The [LiveRegionMode] corresponding to the accessibility priority. If null, the
 * notification will not make an announcement to accessibility services.
 */
internal fun Modifier.notificationSemantics(
    position: NotificationPosition,
    variant: NotificationVariant,
    liveRegion: LiveRegionMode?,
): Modifier = this.semantics {
    // Position and variant are always set, whether or not the notification is announced.
    notificationPosition = position
    notificationVariant = variant
}.run {
    // A null mode adds no liveRegion, so accessibility services do not announce the notification
    // when it appears or changes.
    if (liveRegion != null) {
        semantics { this.liveRegion = liveRegion }
    } else {
        this
    }
}

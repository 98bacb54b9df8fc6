/*
 * Adds custom position and variant properties to a notification's node. When a live region mode is
 * given, it also makes the node a live region, so accessibility services announce changes to its
 * content.
 */
package app.semantics

import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.LiveRegionMode
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.liveRegion
import androidx.compose.ui.semantics.semantics
import com.privomex.pie.components.NotificationPosition
import com.privomex.pie.components.NotificationVariant

internal var SemanticsPropertyReceiver.notificationPosition by NotificationKeys.notificationPositionKey
internal var SemanticsPropertyReceiver.notificationVariant by NotificationKeys.notificationVariantKey

/**
 * Applies notification-specific semantic properties.
 *
 */
internal fun Modifier.notificationSemantics(
    position: NotificationPosition,
    variant: NotificationVariant,
    liveRegionMode: LiveRegionMode?,
): Modifier = semantics(mergeDescendants = false) {
    notificationPosition = position
    notificationVariant = variant
}.then(
    if (liveRegionMode != null) {
        Modifier.semantics(mergeDescendants = false) {
            this.liveRegion = liveRegionMode
        }
    } else {
        Modifier
    }
)

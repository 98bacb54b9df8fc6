/*
 * Declares typed semantics keys that hold a notification's position and variant, so both values
 * keep their types when read back from a node.
 */
package app.semantics

import androidx.compose.ui.semantics.SemanticsPropertyKey
import com.privomex.pie.components.NotificationPosition
import com.privomex.pie.components.NotificationVariant

object NotificationKeys {
    val notificationPositionKey = SemanticsPropertyKey<NotificationPosition>("notification-position")
    val notificationVariantKey = SemanticsPropertyKey<NotificationVariant>("notification-variant")
}

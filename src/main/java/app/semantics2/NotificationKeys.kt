/*
 * Declares the semantics keys for a notification's position and variant. notificationSemantics
 * writes both on every call, whether or not a live region is given.
 */
package app.semantics2

import androidx.compose.ui.semantics.SemanticsPropertyKey
import com.privomex.pie2.components.NotificationPosition
import com.privomex.pie2.components.NotificationVariant

internal object NotificationKeys {
    val notificationPosition: SemanticsPropertyKey<NotificationPosition> = SemanticsPropertyKey("notification-position")
    val notificationVariant: SemanticsPropertyKey<NotificationVariant> = SemanticsPropertyKey("notification-variant")
}

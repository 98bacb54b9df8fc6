package com.privomex.pie.components

/**
 * Represents the width mode of the notification. Determines whether the notification
 * occupies the full available width or is inline with its content.
 */
enum class NotificationWidth {
    /** The notification occupies the full width of its container.  */
    FullWidth,

    /** The notification width matches its content and does not occupy the full available width.  */
    InlineWithContent
}

package com.privomex.pie2.components

/** The tone of a notification (PieNotificationTokens.colors and its default icon). */
enum class NotificationVariant { Neutral, NeutralAlternative, Warning, Positive, Error, Info }

/** The notification tokens name the variant its type. */
typealias NotificationType = NotificationVariant

/** Whether a notification spans the screen width or sits inline with the content. */
enum class NotificationPosition { FullWidth, InlineWithContent }

/** The notification's leading icon: the variant's default one, or a custom one. */
sealed interface NotificationIcon {
    data object Default : NotificationIcon

    data class Custom(val painter: PieIcon.DecorativeIcon) : NotificationIcon
}

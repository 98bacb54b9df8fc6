package com.privomex.pie.components

/**
 * Represents the different types of notifications that can be shown.
 * Each type is associated with a specific icon for a visual representation.
 */
enum class NotificationVariant {
    /**
     * Each variant picks its own colors and icon through PieNotificationTokens.
     */
    Neutral,
    NeutralAlternative,
    Info,
    Positive,
    Warning,
    Error
}

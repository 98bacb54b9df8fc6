package com.privomex.pie.components

/**
 * Defines the visual variants of buttons.
 */
enum class ButtonVariant {
    /**
     * Declaration order fixes each entry's ordinal and its position in entries.
     */
    Primary,
    Secondary,
    Outline,
    Ghost,
    GhostSecondary,
    GhostSecondaryDark,
    Inverse,
    InverseGhost,
    InverseGhostLight,
    InverseOutline
}

/*
 * Twelve named button styles, as plain enum constants with no data.
 */
package com.privomex.pie.components

enum class ButtonVariant2 {
    Primary,
    Secondary,
    Outline,
    Ghost,
    GhostDark,
    GhostSecondary,
    Destructive,
    DestructiveGhost,
    Inverse,
    InverseOutline,
    InverseGhost,
    InverseGhostLight,
}

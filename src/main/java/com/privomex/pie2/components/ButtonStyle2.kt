package com.privomex.pie2.components

/**
 * The style of a PIE v2 button: its colours (PieButtonTokens.colors), its Material button type
 * (filled, outlined or text) and its ripple.
 */
enum class ButtonStyle2 {
    Primary,
    PrimaryAlternative,
    Secondary,
    Destructive,
    Outline,
    Ghost,
    GhostDark,
    GhostSecondary,
    DestructiveGhost,
    Inverse,
    InverseOutline,
    InverseGhost,
    InverseGhostLight,
}

package com.privomex.pie2.components

/**
 * [ButtonVariant] are the available visual styles for buttons.
 */
public enum class ButtonVariant {
    /**
     * A floating action button's emphasis maps only to Primary and Inverse.
     */
    Primary,

    PrimaryAlternative,

    Secondary,

    Outline,

    Ghost,

    GhostSecondary,

    GhostSecondaryDark,

    Inverse,

    InverseGhost,

    InverseGhostLight,

    InverseOutline,
}

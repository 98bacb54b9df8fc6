package com.privomex.pie2.components

/**
 * Standard size variants for Pie components
 */
enum class PieSize {
    /**
     * Declaration order sets ordinal and compareTo, so reordering changes comparisons.
     */
    Small,

    Medium,

    Large,

    ExtraLarge
}

package com.privomex.pie2.components

/**
 * Button visual style variants.
 */
@Suppress("unused")
enum class ButtonStyle {
    /**
     * Declaration order sets ordinal and comparison, so reordering changes them.
     */
    Default,
    Outline,
    Ghost
}

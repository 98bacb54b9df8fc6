package com.privomex.pie2.components

/**
 * Line mode for text content.
 */
enum class TextLineMode {
    /**
     * Declaration order fixes ordinals, and reordering changes each constant's ordinal.
     */
    SingleLine,

    MultiLine,

    Compact,
}

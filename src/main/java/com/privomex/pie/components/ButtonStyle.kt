package com.privomex.pie.components

/**
 * Button styling variants.
 */
enum class ButtonStyle {
    /**
     * Declaration order sets each entry's ordinal, so reordering changes ordinal values.
     */
    Default,

    Outline,

    Inverse,

    InverseOutline,
}

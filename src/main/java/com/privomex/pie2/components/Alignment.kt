package com.privomex.pie2.components

/**
 * Represents the horizontal alignment of elements.
 */
enum class Alignment {
    /**
     * Elements are horizontally aligned to the center.
     */
    Center,

    /**
     * Elements are horizontally aligned to the start (left in LTR layouts, right in RTL layouts).
     */
    Start
}

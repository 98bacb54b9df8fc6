package com.privomex.pie2.components

/**
 * Defines how the width of a button should fill the available area horizontally.
 * Note that this is unrelated to the [size of the button][PieSize].
 *
 */
enum class Sizing {
    /**
     * Controls width only; the button's size is set separately.
     */
    Fixed,
    Fluid,
}

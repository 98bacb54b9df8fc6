package com.privomex.pie2.components

/**
 * Position of the icon slot relative to the component content.
 */
enum class IconPosition {
    /**
     * The IconSlot factories leading() and trailing() choose these values.
     */
    Leading,
    Trailing
}

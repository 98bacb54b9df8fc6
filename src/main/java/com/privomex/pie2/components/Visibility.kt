package com.privomex.pie2.components

/**
 * Sum type for two state logic of `Visible` and `Invisible`
 */
enum class Visibility {
    /**
     * Only two states exist, with no partial visibility.
     */
    Visible,
    Invisible,
}

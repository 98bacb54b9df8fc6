/*
 * Enumerates the two sides, leading or trailing, where an icon can sit.
 */
package com.privomex.pie.components

enum class IconPosition {
    Leading,

    Trailing,
}

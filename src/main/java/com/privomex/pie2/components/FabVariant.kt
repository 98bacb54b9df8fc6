package com.privomex.pie2.components

/**
 * The colours of a floating action button: on the page's colours, or inverted against them.
 */
enum class FabVariant {
    Primary,
    Inverse,
}

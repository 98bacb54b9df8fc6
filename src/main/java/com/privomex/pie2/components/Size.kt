package com.privomex.pie2.components

/**
 * Defines the size of a component.
 */
enum class Size {
    /** Small size */
    Small,

    /** Medium size */
    Medium,

    /** Large size */
    Large,

    /** Extra large size */
    ExtraLarge
}

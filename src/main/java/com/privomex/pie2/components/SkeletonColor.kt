package com.privomex.pie2.components

/**
 * Skeleton color variants.
 *
 * Defines different color schemes for skeleton loading components.
 */
enum class SkeletonColor {
    /** Default skeleton color */
    Default,

    /** Strong/prominent skeleton color */
    Strong,

    /** Subtle/light skeleton color */
    Subtle
}

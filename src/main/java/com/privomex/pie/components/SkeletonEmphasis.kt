package com.privomex.pie.components

/**
 * Emphasis variants for [PieSkeleton]
 */
enum class SkeletonEmphasis {
    /**
     * Default emphasis
     */
    Default,

    /**
     * High emphasis
     */
    Strong,

    /**
     * Low emphasis
     */
    Subtle
}

package com.privomex.pie.utils

/**
 * The two orientations supported across all devices.
 */
enum class Orientation {
    /**
     * toScreen derives this from the size classes: compact width gives Portrait.
     */
    Portrait,
    Landscape,
}

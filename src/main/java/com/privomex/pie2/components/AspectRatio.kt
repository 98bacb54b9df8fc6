package com.privomex.pie2.components

/**
 * Component aspect ratios.
 */
enum class AspectRatio(internal val ratio: Float) {
    /** Square aspect ratio (1:1) */
    Square(1f),

    /** 3:4 aspect ratio (0.75) */
    FourToThree(0.75f),
}

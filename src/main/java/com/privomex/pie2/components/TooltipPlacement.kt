package com.privomex.pie2.components

/**
 * Defines the placement of the tooltip relative to the anchor element.
 */
enum class TooltipPlacement(
    internal val shiftsLeft: Boolean,
    internal val isTop: Boolean,      // true for the "Top..." placements
    internal val isCenter: Boolean    // true for the centred placements
) {
    TopLeft(false, true, false),
    TopCentre(true, true, true),
    TopRight(true, true, false),


    BottomRight(true, false, false),
    BottomCentre(true, false, true),
    BottomLeft(false, false, false),


    /**
     * Right and Left carry the same flags as BottomRight and BottomLeft, so code that reads only
     * these flags treats them identically.
     */
    Right(true, false, false),
    Left(false, false, false)
}

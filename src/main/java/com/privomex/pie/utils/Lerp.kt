/*
 * Linear interpolation with no clamping on fraction, so lerp(0f, 10f, 0.25f) gives 0.75·0 +
 * 0.25·10 = 2.5f.
 */
package com.privomex.pie.utils

fun lerp(start: Float, stop: Float, fraction: Float): Float
    = (1 - fraction) * start + fraction * stop

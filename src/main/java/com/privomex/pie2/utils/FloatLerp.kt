package com.privomex.pie2.utils

/**
 * Linearly interpolate between two float values.
 */
fun lerp(start: Float, stop: Float, fraction: Float): Float {
    // Not clamped: lerp(0f, 10f, 1.5f) gives 15f; fraction 1f returns stop.
    return (1f - fraction) * start + fraction * stop
}

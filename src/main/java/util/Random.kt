package util

import kotlin.random.Random

/**
 * A random value from [range], both ends included.
 */
fun randomIn(range: ClosedFloatingPointRange<Float>): Float =
    range.start + Random.nextFloat() * (range.endInclusive - range.start)

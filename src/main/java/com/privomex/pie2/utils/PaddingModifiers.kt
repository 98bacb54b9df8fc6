package com.privomex.pie2.utils

import androidx.compose.foundation.shape.CornerBasedShape
import androidx.compose.foundation.shape.CornerSize
import androidx.compose.ui.unit.dp

/**
 * Copies of a shape with zero-sized end corners ([Start]) or bottom corners ([Top]).
 */

private val zeroPadding = CornerSize(0.dp)

/**
 * Zeroes topEnd and bottomEnd and keeps the start corners; which side "end" is follows the layout
 * direction.
 */
val CornerBasedShape.Start: CornerBasedShape
    get() = copy(topEnd = zeroPadding, bottomEnd = zeroPadding)

/**
 * Keeps the top corners rounded.
 */
val CornerBasedShape.Top: CornerBasedShape
    get() = copy(bottomEnd = zeroPadding, bottomStart = zeroPadding)

/*
 * Closed set of button shapes, including a box carrying its own corner shape and two item-count
 * variants with fixed counts.
 */
package com.privomex.pie2.components

import androidx.compose.foundation.shape.CornerBasedShape

sealed interface ButtonShape {
    data object Pill : ButtonShape
    data object Circle : ButtonShape
    data class Box(val corners: CornerBasedShape) : ButtonShape
    data object Text : ButtonShape
    enum class ItemCount(val count: Int) : ButtonShape {
        Single(count = 1),
        Full(count = 5),
    }
}

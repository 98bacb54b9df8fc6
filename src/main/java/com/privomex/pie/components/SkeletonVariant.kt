package com.privomex.pie.components

import androidx.compose.foundation.shape.CornerBasedShape

sealed interface SkeletonVariant {
    /**
     * Box - Simple rectangle/rounded rectangle skeleton
     */
    data class Box(val corners: CornerBasedShape) : SkeletonVariant

    /**
     * Circle - Circular skeleton
     */
    data object Circle : SkeletonVariant

    /**
     * LineCountVariant - Text lines skeleton with a fixed line count
     */
    enum class LineCountVariant(val count: Int) : SkeletonVariant {
        /**
         * Single holds a count of 1, Full a count of 5.
         */
        Single(1), Full(5);
    }

    /**
     * Text - Simple text line skeleton
     */
    data object Text : SkeletonVariant
}

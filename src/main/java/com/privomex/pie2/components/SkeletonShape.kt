package com.privomex.pie2.components

import androidx.compose.foundation.shape.CornerBasedShape
import androidx.compose.ui.Modifier

/** The shape a skeleton placeholder takes over its content: text lines or a given shape. */
sealed interface SkeletonShape {
    data object Text : SkeletonShape

    data class Rounded(val shape: CornerBasedShape) : SkeletonShape

    data class Custom(val shape: CornerBasedShape) : SkeletonShape
}

/** A skeleton of [shape] over the content while [showSkeleton]. */
fun Modifier.skeleton(shape: SkeletonShape, showSkeleton: Boolean): Modifier = skeleton(
    variant = when (shape) {
        SkeletonShape.Text -> ButtonShape.Text
        is SkeletonShape.Rounded -> ButtonShape.Box(shape.shape)
        is SkeletonShape.Custom -> ButtonShape.Box(shape.shape)
    },
    visible = showSkeleton,
)

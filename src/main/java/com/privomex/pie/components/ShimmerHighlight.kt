package com.privomex.pie.components

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import com.privomex.pie.utils.lerp
import kotlin.math.max

internal class ShimmerHighlight(private val highlightColor: Color) {
    fun alpha(progress: Float): Float {
        // Controls the alpha for nice fade in -> fade out
        // Fades in over the first 40% of progress and fades out over the remaining 60%
        return if (progress <= 0.4f) {
            lerp(0f, 1f, progress / 0.4f)
        } else {
            lerp(1f, 0f, (progress - 0.4f) / 0.6f)
        }
    }

    /**
     * Grows from the top-left corner. At progress 1 the radius is twice the larger side, e.g. 200
     * for a 100x40 size. The floor keeps it positive at progress 0.
     */
    fun brush(progress: Float, size: Size): Brush = Brush.radialGradient(
        colors = listOf(
            highlightColor.copy(alpha = 0f),
            highlightColor,
            highlightColor.copy(alpha = 0f),
        ),
        center = Offset.Zero,
        radius = (max(size.width, size.height) * progress * 2).coerceAtLeast(0.01f),
    )
}

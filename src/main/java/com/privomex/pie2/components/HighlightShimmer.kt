/*
 * Drives a pulsing highlight from one progress value: pulseAlpha turns progress into an alpha that
 * rises and then falls, and createBrush builds a radial gradient centred on the top-left corner
 * whose radius grows with that progress.
 */
package com.privomex.pie2.components

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import com.privomex.pie2.utils.lerp
import kotlin.math.max

// Radial highlight brush whose alpha fades in and then out over the animation progress.
internal class HighlightShimmer(private val highlightColor: Color) {

    fun pulseAlpha(progress: Float): Float {
        // Split point between the two phases: progress 0.2 gives fraction 0.2 / 0.4 = 0.5 to the
        // rising lerp, and 0.7 gives (0.7 - 0.4) / 0.6 = 0.5 to the falling one.
        val d = 0.4f

        if (progress <= d) {
            return lerp(0f, 1f, progress / d)
        }
        val end = 1f - d
        return lerp(1f, 0f, (progress - d) / end)
    }

    /**
     * For a 100 x 50 size at progress 0.5 the radius is 100 * 0.5 * 2 = 100; at progress 0 the
     * floor of 0.01 keeps the radius positive.
     */
    fun createBrush(progress: Float, size: Size): Brush {
        return Brush.radialGradient(
            listOf(
                highlightColor.copy(alpha = 0f),
                highlightColor,
                highlightColor.copy(alpha = 0f)
            ),
            center = Offset.Zero,
            radius = (max(size.width, size.height) * progress * 2).coerceAtLeast(0.01f)
        )
    }
}

/*
 * Supplies the visual constants for skeleton placeholders: a restarting shimmer timing spec, the
 * shapes, and a base/highlight color pair for each SkeletonColor variant. The colors function
 * reads the current theme. LocalSkeletonColors calls colors once per variant to build a map, then
 * binds that map to skeletonColors with provides, so it must be read inside composition. The
 * shimmer spec holds no theme values and is built lazily once, then shared by every caller.
 */
package com.privomex.pie2.components

import androidx.compose.animation.core.InfiniteRepeatableSpec
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.tween
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.ProvidedValue
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.dp
import theme.ThemeValues

internal object PieSkeletonTokens {

    /** 
     * Creates an infinite repeatable shimmer animation
     */
    private fun createShimmerAnimation(): InfiniteRepeatableSpec<Float> = infiniteRepeatable(
        animation = tween(
            durationMillis = 1700,
            delayMillis = 200
        ),
        repeatMode = RepeatMode.Restart
    )
    
    /** Shimmer animation, created once on first use */
    val shimmerAnimation: InfiniteRepeatableSpec<Float> by lazy { createShimmerAnimation() }

    /** Default skeleton shape */
    val DefaultBoxShape
        /**
         * The getter is composable because it asks the theme for the shape on every access instead
         * of storing one.
         */
        @Composable
        get() = ThemeValues.shapes.boxShape()

    /** Pill shape with 100.dp rounded corners */
    val pillRadius: Shape = RoundedCornerShape(100.dp)

    /** Shape with 2.dp rounded corners */
    val strokeWidth: Shape = RoundedCornerShape(2.dp)

    /** Colors for different SkeletonColor types */
    @Composable
    fun colors(color: SkeletonColor): Colors {
        val bg = ThemeValues.colors
        // The when is exhaustive over the three variants, so a new SkeletonColor needs a branch
        // here and a map entry in LocalSkeletonColors.
        return when (color) {
            SkeletonColor.Default -> Colors(
                baseColor = bg.skeletonBase,
                highlightColor = bg.skeletonHighlight
            )
            SkeletonColor.Strong -> Colors(
                baseColor = bg.skeletonStrongBase,
                highlightColor = bg.skeletonStrongHighlight
            )
            SkeletonColor.Subtle -> Colors(
                baseColor = bg.skeletonSubtleBase,
                highlightColor = bg.skeletonSubtleHighlight
            )
        }
    }

    /**
     * Holds the two theme colors for one variant; as a data class, two pairs with the same colors
     * compare equal.
     */
    internal data class Colors(
        val baseColor: Color,
        val highlightColor: Color
    )

    /** Provide the map of SkeletonColor to colors to CompositionLocal */
    val LocalSkeletonColors: ProvidedValue<Map<SkeletonColor, Colors>>
        @Composable
        get() {
            /**
             * Each access reads the theme again and builds a new map with all three entries, so
             * the provided colors follow the theme that is current when it is read.
             */
            return com.privomex.pie2.components.skeletonColors provides mapOf(
                SkeletonColor.Default to colors(SkeletonColor.Default),
                SkeletonColor.Strong to colors(SkeletonColor.Strong),
                SkeletonColor.Subtle to colors(SkeletonColor.Subtle)
            )
        }
}

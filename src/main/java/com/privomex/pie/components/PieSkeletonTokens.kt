/*
 * Provides the colors, shapes and shimmer animation used to draw skeleton placeholders. Each
 * SkeletonEmphasis maps to a base and a highlight color from AppTheme. LocalSkeletonColors bundles
 * all three pairs into a value for CompositionLocalProvider. The shimmer spec is built once and
 * shared.
 */
package com.privomex.pie.components

import androidx.compose.animation.core.InfiniteRepeatableSpec
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.tween
import androidx.compose.foundation.shape.CornerBasedShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.ProvidedValue
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.dp
import app.theme.AppTheme

internal object PieSkeletonTokens {
    data class Colors(
        val baseColor: Color,
        val highlightColor: Color,
    )

    @Composable
    fun colors(color: SkeletonEmphasis) = when (color) {
        SkeletonEmphasis.Default -> Colors(
            baseColor = AppTheme.colors.skeletonBase(),
            highlightColor = AppTheme.colors.skeletonHighlight(),
        )

        SkeletonEmphasis.Strong -> Colors(
            baseColor = AppTheme.colors.skeletonBaseStrong(),
            highlightColor = AppTheme.colors.skeletonHighlightStrong(),
        )

        SkeletonEmphasis.Subtle -> Colors(
            baseColor = AppTheme.colors.skeletonBaseSubtle(),
            highlightColor = AppTheme.colors.skeletonHighlightSubtle(),
        )
    }

    /**
     * RoundedCornerShape scales corners down to fit the bounds, so 100.dp gives fully rounded ends
     * to ordinary text heights.
     */
    private val pillRadius: Shape = RoundedCornerShape(100.dp)
    val borderRadius: Shape = RoundedCornerShape(2.dp)
    /**
     * Returns the same pill shape instance on every read.
     */
    val textShape: Shape get() = pillRadius

    /**
     * Builds the map for all three emphases on each read and pairs it with skeletonColorsProvider,
     * ready for CompositionLocalProvider.
     */
    @get:Composable
    val LocalSkeletonColors: ProvidedValue<Map<SkeletonEmphasis, Colors>>
        get() = skeletonColorsProvider provides mapOf(
            SkeletonEmphasis.Default to colors(SkeletonEmphasis.Default),
            SkeletonEmphasis.Strong to colors(SkeletonEmphasis.Strong),
            SkeletonEmphasis.Subtle to colors(SkeletonEmphasis.Subtle),
        )

    @get:Composable
    val DefaultBoxShape: CornerBasedShape
        get() = AppTheme.shapes.box()

    /**
     * Lazy, so the spec is created on first use; each repetition waits 200 ms, then runs 1700 ms,
     * a 1900 ms cycle that restarts from the start value.
     */
    private val shimmerSpec by lazy {
        infiniteRepeatable(
            animation = tween<Float>(durationMillis = 1700, delayMillis = 200),
            repeatMode = RepeatMode.Restart,
        )
    }

    /**
     * Returns the one shared lazy instance on every access.
     */
    val shimmerAnimationSpec: InfiniteRepeatableSpec<Float>
        get() = shimmerSpec
}

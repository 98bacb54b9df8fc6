package com.privomex.pie2.components

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Outline
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.drawOutline
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.translate
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.LayoutDirection
import modifiers.keyed

/**
 * Being static, a newly provided map recomposes everything under the provider. Reading it with no
 * provider runs the default, which throws.
 */
private val skeletonColorsLocal = staticCompositionLocalOf<Map<SkeletonColor, PieSkeletonTokens.Colors>> { defaultSkeletonColors() }

private fun defaultSkeletonColors(): Map<SkeletonColor, PieSkeletonTokens.Colors> {
    // Throws IllegalStateException to point at a missing theme wrapper. It never returns a map.
    error("No SkeletonColors provided. Did you forget to wrap your screen with `JetTheme{ }` ?")
}

/**
 * Provides the color settings for each [SkeletonColor] used by [PieSkeleton].
 */
internal val skeletonColors: ProvidableCompositionLocal<Map<SkeletonColor, PieSkeletonTokens.Colors>> get() = skeletonColorsLocal

/**
 * Represents a shimmering placeholder component, which displays a loading state before the actual content is available.
 *
 * The skeleton is designed to be displayed during content loading and can replace elements such as text, icons, or any other components.
 *
 * @param width The width of the placeholder component. This parameter is required.
 * @param modifier Modifier to be applied to the skeleton placeholder. This is useful for customizing the appearance or behavior of the component.
 * @param variant The shape of the skeleton. This can be one of the predefined shapes in the [ButtonShape] sealed interface, such as [ButtonShape.Box], [ButtonShape.Circle], [ButtonShape.Pill], etc.
 * @param skeletonColor The color scheme used for the skeleton component. By default, it uses the theme's default color scheme, but can be customized using the [SkeletonColor] interface.
 * @param visible A boolean value indicating whether the skeleton should be visible or hidden. This is useful for conditionally rendering the skeleton based on the content's loading state.
 *
 * Example:
 *
 * ```kotlin
 * PieSkeleton(
 *     width = 200.dp,
 *     visible = isLoading,
 *      skeletonColor = SkeletonColor.Default,
 *      variant = ButtonShape.Pill,
 *      modifier = Modifier.padding(16.dp)
 * )
 * ```
 *
 * This will display a skeleton with a width of 200dp, using a shimmering animation to indicate loading.
 */
@Composable
fun PieSkeleton(
    width: Dp,
    visible: Boolean,
    modifier: Modifier = Modifier,
    skeletonColor: SkeletonColor = SkeletonColor.Default,
    variant: ButtonShape = ButtonShape.Box(PieSkeletonTokens.DefaultBoxShape),
) {
    // The caller-supplied modifier comes first. The fixed width is applied before the skeleton
    // drawing, so the skeleton covers that width.
    Box(
        modifier.width(width).skeleton(variant, visible, skeletonColor),
    )
}

/**
 * Returns the outline it drew so the caller can pass it back as lastOutline on the next frame.
 * This avoids rebuilding the shape every frame.
 */
internal fun DrawScope.drawHighlight(
    color: Color,
    highlight: HighlightShimmer,
    lastLayoutDirection: LayoutDirection?,
    lastOutline: Outline?,
    lastSize: Size?,
    progress: Float,
    variant: ButtonShape,
): Outline {
    val shape = shapeForVariant(variant)
    // Item-count variants are drawn as a row of repeated items instead of one outline over the
    // whole area.
    if (shape == StarShape && variant is ButtonShape.ItemCount) {
        return drawStarSkeleton(color, highlight, lastLayoutDirection, if (size == lastSize) lastOutline else null, progress, shape, variant)
    }
    // The previous outline is reused only while size and layout direction are unchanged.
    val outline =
        (if (size == lastSize && layoutDirection == lastLayoutDirection) lastOutline else null)
            ?: shape.createOutline(size, layoutDirection, this)
    // The base color is drawn first and the animated highlight on top of it. Swapping the two
    // would hide the shimmer.
    drawOutline(outline, color)
    val alpha = highlight.pulseAlpha(progress)
    drawOutline(outline, highlight.createBrush(progress, size), alpha)
    return outline
}

private fun DrawScope.drawStarSkeleton(
    color: Color,
    highlight: HighlightShimmer,
    lastLayoutDirection: LayoutDirection?,
    lastOutline: Outline?,
    progress: Float,
    shape: Shape,
    star: ButtonShape.ItemCount,
): Outline {
    // Each item is a square whose side is the drawing height.
    val itemSize = Size(size.height, size.height)
    val outline =
        (if (layoutDirection == lastLayoutDirection) lastOutline else null)
            ?: shape.createOutline(itemSize, layoutDirection, this)
    // Draws one item per count, each shifted right by one item width.
    for (index in 0 until star.count) {
        // With a drawing height of 20px, index 2 starts at 40px. Items sit edge to edge.
        val offset = index * itemSize.width
        translate(left = offset, top = 0f) {
            drawOutline(outline, color)
            // The highlight brush is built from the whole drawing size, not one item's size. Its
            // alpha follows the same progress value.
            drawOutline(outline, highlight.createBrush(progress, size), highlight.pulseAlpha(progress))
        }
    }
    return outline
}

/**
 * The same variant, visibility and color used to build the element are also passed as keys.
 */
fun Modifier.skeleton(
    variant: ButtonShape,
    visible: Boolean,
    color: SkeletonColor = SkeletonColor.Default,
): Modifier = this.then(keyed(SkeletonElement(variant, visible, color), color, variant, visible))

// The item of an item-count skeleton: a box with 2.dp corners.
private val StarShape: Shape = PieSkeletonTokens.strokeWidth

/**
 * Box keeps its own corner shape. Pill and Text come from the skeleton tokens. ItemCount maps to
 * StarShape, which drawSkeleton checks to choose the per-item path.
 */
private fun shapeForVariant(variant: ButtonShape): Shape =
    when (variant) {
        is ButtonShape.Box -> variant.corners
        is ButtonShape.Circle -> CircleShape
        is ButtonShape.Pill -> PieSkeletonTokens.pillRadius
        is ButtonShape.ItemCount -> StarShape
        is ButtonShape.Text -> PieSkeletonTokens.pillRadius
    }

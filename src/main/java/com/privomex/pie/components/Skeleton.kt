package com.privomex.pie.components

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Outline
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.drawOutline
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.translate
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import modifiers.withProperties

/**
 * CompositionLocal used to pass [PieSkeletonTokens.Colors] down the tree.
 */
/**
 * The one shape of line-count items; shapeFor hands it out and drawSkeleton recognises it by identity.
 */
internal val PiePreviewBoxShape: Shape = RoundedCornerShape(2.dp)

internal val skeletonColorsProvider = staticCompositionLocalOf<Map<SkeletonEmphasis, PieSkeletonTokens.Colors>> {
    // Static local with a throwing default, so a skeleton composed outside a provider fails at
    // composition.
    error("No SkeletonColors provided. Did you forget to wrap your screen with `JetTheme{ }` ?")
}

/**
 * JetPie Skeleton loading UI element.
 * Visual representation of a skeleton loading UI element, with the implementation of common design variants.
 *
 * @param size Size of the skeleton element.
 * @param visible Whether the skeleton is visible.
 * @param modifier Modifier.
 * @param color Apply emphasis to skeleton.
 * - See [SkeletonEmphasis]
 *
 * @param variant Specify the variant of the skeleton element.
 * - [SkeletonVariant.BoxVariant]
 * - [SkeletonVariant.CircleVariant]
 * - [SkeletonVariant.TextVariant]
 * - [SkeletonVariant.LineCountVariant]
 */
@Composable
internal fun PieSkeleton(
    size: DpSize,
    visible: Boolean,
    modifier: Modifier = Modifier,
    color: SkeletonEmphasis = SkeletonEmphasis.Default,
    variant: SkeletonVariant = SkeletonVariant.Box(PieSkeletonTokens.DefaultBoxShape),
) {
    // Size is applied before the skeleton modifier, so the skeleton draws within that size.
    Box(
        modifier = modifier.size(size).skeletonModifier(variant = variant, visible = visible, color = color),
    )
}

/**
 * Draws the skeleton base and its shimmer highlight, reusing [lastOutline] while
 * the size and layout direction are unchanged.
 */
internal fun DrawScope.drawSkeleton(
    color: Color,
    highlight: ShimmerHighlight,
    lastLayoutDirection: LayoutDirection?,
    lastOutline: Outline?,
    lastSize: Size?,
    progress: Float,
    variant: SkeletonVariant,
): Outline {
    val shape = shapeFor(variant)
    // shapeFor maps only LineCountVariant to PiePreviewBoxShape, so both checks send line counts
    // to the row drawing.
    if (shape === PiePreviewBoxShape && variant is SkeletonVariant.LineCountVariant) {
        return drawLineCountSkeleton(color, highlight, lastLayoutDirection, lastOutline, progress, shape, variant)
    }
    // The outline is rebuilt only when size or layout direction changed. The caller passes the
    // returned outline back on the next draw.
    val outline = (if (size == lastSize && layoutDirection == lastLayoutDirection) lastOutline else null)
        ?: shape.createOutline(size, layoutDirection, this)
    drawOutline(outline, color)
    val alpha = highlight.alpha(progress)
    // The highlight is drawn over the base, faded by the same progress that sizes the gradient.
    drawOutline(outline, highlight.brush(progress, size), alpha)
    return outline
}

/**
 * Draws [SkeletonVariant.LineCountVariant.count] square items in a row, each side
 * being the smaller dimension of the drawing area.
 */
private fun DrawScope.drawLineCountSkeleton(
    color: Color,
    highlight: ShimmerHighlight,
    lastLayoutDirection: LayoutDirection?,
    lastOutline: Outline?,
    progress: Float,
    shape: Shape,
    star: SkeletonVariant.LineCountVariant,
): Outline {
    // Each item is a square on the smaller side, e.g. a 300x20 area gives 20x20 items at x offsets
    // 0, 20, 40.
    val itemSize = Size(size.minDimension, size.minDimension)
    val outline = (if (lastOutline?.bounds?.size == itemSize && layoutDirection == lastLayoutDirection) lastOutline else null)
        ?: shape.createOutline(itemSize, layoutDirection, this)
    // A count of zero or less runs no iterations.
    for (i in 0 until star.count) {
        val offsetX = i * itemSize.width
        translate(left = offsetX, top = 0f) {
            drawOutline(outline, color)
            drawOutline(outline, highlight.brush(progress, size), highlight.alpha(progress))
        }
    }
    return outline
}

/**
 * Encapsulating a Skeleton Modifier
 * Prepare and return a shimmer-effect composed [Modifier] instance with paramters.
 *
 * @param variant Specify the set of [SkeletonVariant] e.g. [SkeletonVariant.BoxVariant], [SkeletonVariant.CircleVariant], [SkeletonVariant.TextVariant] or [SkeletonVariant.LineCountVariant]
 * @param visible Specify whether the skeleton element visible.
 * @param color Specify the Shimmer Effect Emphasis [SkeletonEmphasis] e.g. [SkeletonEmphasis.Default], [SkeletonEmphasis.Strong], [SkeletonEmphasis.Subtle]
 */
internal fun Modifier.skeletonModifier(
    variant: SkeletonVariant,
    visible: Boolean,
    color: SkeletonEmphasis = SkeletonEmphasis.Default,
): Modifier = then(
    withProperties(SkeletonElement(variant, visible, color), color, variant, visible),
)

/**
 * Getting the hardcode shape of different JetPie Skeleton variants ([SkeletonVariant])
 */
private fun shapeFor(variant: SkeletonVariant): Shape {
    // This when has no else branch, so a new SkeletonVariant subtype will not compile until it
    // gets a shape here.
    return when (variant) {
        is SkeletonVariant.Box -> variant.corners
        is SkeletonVariant.Circle -> CircleShape
        is SkeletonVariant.LineCountVariant -> PiePreviewBoxShape
        is SkeletonVariant.Text -> PieSkeletonTokens.textShape
    }
}

/*
 * Draws a shimmering skeleton over the node's content or in place of it, cross-fading between the
 * two with spring animations. The visible flag means the skeleton is shown: contentAlpha and
 * skeletonAlpha start at, and animate toward, opposite ends. For each layer, draw() either skips
 * it, draws it through an alpha layer, or draws it directly. Colors come from the skeletonColors
 * composition local keyed by SkeletonColor, so they are set only once the node is attached. The
 * skeleton outline is reused across frames through cachedOutline, lastSize and
 * lastLayoutDirection.
 */
package com.privomex.pie2.components

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.spring
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.geometry.toRect
import androidx.compose.ui.graphics.Outline
import androidx.compose.ui.graphics.Paint
import androidx.compose.ui.graphics.drawscope.ContentDrawScope
import androidx.compose.ui.graphics.drawscope.drawIntoCanvas
import androidx.compose.ui.node.CompositionLocalConsumerModifierNode
import androidx.compose.ui.node.DrawModifierNode
import androidx.compose.ui.node.currentValueOf
import androidx.compose.ui.unit.LayoutDirection
import kotlinx.coroutines.launch

/**
 * A node that implements the Skeleton effect.
 * It layers the content with `contentAlpha` and the skeleton with `skeletonAlpha`.
 */
@Suppress("ktlint:standard:naming-param-function")
internal class SkeletonNode(
    private var color: SkeletonColor,
    var variant: ButtonShape,
    private var visible: Boolean,
) : Modifier.Node(),
    CompositionLocalConsumerModifierNode,
    DrawModifierNode {
    /**
     * When visible is true, the content starts hidden (0) and the skeleton opaque (1); when false,
     * the reverse. An initially visible node therefore shows the skeleton at once, without fading
     * in.
     */
    private val contentAlpha = Animatable(initialValue = if (visible) 0f else 1f)
    private val skeletonAlpha = Animatable(initialValue = if (!visible) 0f else 1f)
    /**
     * Animated toward 1 with PieSkeletonTokens.shimmerAnimation. Its current value is passed to
     * drawHighlight on every frame.
     */
    private val shimmerProgress = Animatable(initialValue = 0f)

    /**
     * Outline from the last draw, with the size and layout direction it was drawn at.
     */
    private var cachedOutline: Outline? = null
    private var lastSize: Size? = null
    private var lastLayoutDirection: LayoutDirection? = null

    /**
     * Shared by both layers. Its alpha is set just before each saveLayer, so each layer gets its
     * own opacity.
     */
    private val paint = Paint()
    /**
     * Filled by setColor. Reading it before onAttach has called setColor throws, because lateinit
     * is unset.
     */
    private lateinit var colors: PieSkeletonTokens.Colors

    override fun ContentDrawScope.draw() {
        val highlightColor =
            HighlightShimmer(
                highlightColor = colors.highlightColor,
            )

        when {
            // Between 0.01 and 0.99, the content is drawn into an offscreen layer at that alpha.
            // The range includes 0.99, so exactly 0.99 takes this branch. Below 0.01, the content
            // is not drawn at all.
            contentAlpha.value in 0.01f..0.99f -> {
                paint.alpha = contentAlpha.value
                drawIntoCanvas { canvas ->
                    canvas.saveLayer(size.toRect(), paint)
                    drawContent()
                    canvas.restore()
                }
            }
            // Fully opaque content is drawn without an offscreen layer.
            contentAlpha.value >= 0.99f -> {
                drawContent()
            }
        }
        when {
            // The skeleton uses the same three cases as the content: layered between 0.01 and
            // 0.99, drawn directly above that, and skipped below 0.01.
            skeletonAlpha.value in 0.01f..0.99f -> {
                paint.alpha = skeletonAlpha.value
                drawIntoCanvas { canvas ->
                    canvas.saveLayer(size.toRect(), paint)
                    // drawHighlight receives the previous outline, together with the size and
                    // direction from the last skeleton draw, and returns the outline to keep for
                    // the next frame.
                    cachedOutline =
                        drawHighlight(
                            colors.baseColor,
                            highlightColor,
                            lastLayoutDirection,
                            cachedOutline,
                            lastSize,
                            shimmerProgress.value,
                            variant = variant,
                        )
                    canvas.restore()
                }
            }
            skeletonAlpha.value >= 0.99f -> {
                cachedOutline =
                    drawHighlight(
                        colors.baseColor,
                        highlightColor,
                        lastLayoutDirection,
                        cachedOutline,
                        lastSize,
                        shimmerProgress.value,
                        variant = variant,
                    )
            }
        }

        // These are stored only after the skeleton is drawn, so drawHighlight above always sees
        // the values its cached outline was built at.
        if (skeletonAlpha.value >= 0.01f) {
            lastSize = size
            lastLayoutDirection = layoutDirection
        }
    }

    override fun onAttach() {
        updateContentVisibility(visible)
        setColor(color)
        // The shimmer starts when the skeleton is requested or is still partly shown, for example
        // with skeletonAlpha at 0.5 during a fade-out.
        if (visible || skeletonAlpha.value >= 0.01f) {
            coroutineScope
                .launch {
                    shimmerProgress.animateTo(
                        targetValue = 1f,
                        animationSpec = PieSkeletonTokens.shimmerAnimation,
                    )
                }
        }
    }

    /**
     * currentValueOf reads the composition local, so this needs an attached node. A color missing
     * from the map makes checkNotNull throw an IllegalStateException with the message below.
     */
    fun setColor(color: SkeletonColor) {
        this.color = color
        colors =
            checkNotNull(
                value = currentValueOf(skeletonColors)[color],
                lazyMessage = { "$color not found in LocalSkeletonColorsMap" },
            )
    }

    fun updateContentVisibility(visible: Boolean) {
        this.visible = visible
        // No new shimmer is launched while one is already running.
        if (visible && !shimmerProgress.isRunning) {
            coroutineScope.launch {
                shimmerProgress.animateTo(
                    targetValue = 1f,
                    animationSpec = PieSkeletonTokens.shimmerAnimation,
                )
            }
        }
        // Content fades first, then the skeleton.
        coroutineScope.launch {
            // Both animateTo calls suspend in the same coroutine, so the skeleton animation begins
            // only after the content animation has finished.
            contentAlpha.animateTo(targetValue = if (visible) 0f else 1f, animationSpec = spring())
            skeletonAlpha.animateTo(targetValue = if (!visible) 0f else 1f, animationSpec = spring())
        }
    }
}

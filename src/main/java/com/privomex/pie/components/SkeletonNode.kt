package com.privomex.pie.components

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.spring
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.geometry.toRect
import androidx.compose.ui.graphics.Paint
import androidx.compose.ui.graphics.Outline
import androidx.compose.ui.graphics.drawscope.ContentDrawScope
import androidx.compose.ui.node.CompositionLocalConsumerModifierNode
import androidx.compose.ui.node.DrawModifierNode
import androidx.compose.ui.node.currentValueOf
import androidx.compose.ui.unit.LayoutDirection
import kotlinx.coroutines.launch

/**
 * SkeletonNode with separate shimmer and content draw passes
 */
internal class SkeletonNode(
    private var color: SkeletonEmphasis,
    var variant: SkeletonVariant,
    private var visible: Boolean,
) : Modifier.Node(), DrawModifierNode, CompositionLocalConsumerModifierNode {
    
    /**
     * Assigned by setColor, which onAttach calls; reading it before attach throws.
     */
    private lateinit var colors: PieSkeletonTokens.Colors
    
    // Animations
    private val shimmerProgress = Animatable(0f)
    
    // Separate draw layers, each faded with its own alpha
    private val shimmerAlpha = Animatable(if (visible) 0f else 1f)
    /**
     * Starts opposite to shimmerAlpha, so a node attached already visible shows content without
     * fading in.
     */
    private val contentAlpha = Animatable(if (visible) 1f else 0f)
    /**
     * One Paint is shared by both passes, so its alpha is set again before each saveLayer.
     */
    private val shimmerBrush: Paint = Paint() // Paint for applying alpha to a layer
    
    // Path, size and direction of the previous draw, handed back to the outline drawing
    private var cachedPath: Outline? = null
    private var lastSize: Size? = null
    private var lastLayoutDirection: LayoutDirection? = null
    
    /**
     * Reading Animatable values here makes each animation frame redraw the node.
     */
    override fun ContentDrawScope.draw() {
        val highlightColor = ShimmerHighlight(colors.highlightColor)
        
        // Draw shimmer layer (skeleton shapes with shimmer effect) - fading out when visible
        // Only save a layer while the alpha is between 0.01 and 0.99
        if (shimmerAlpha.value in 0.01f..0.99f) {
            // Apply shimmer alpha to the paint
            shimmerBrush.alpha = shimmerAlpha.value
            
            // The layer is composited at the paint's alpha on restore; below 0.01 the pass is
            // skipped entirely.
            this.drawContext.canvas.saveLayer(size.toRect(), shimmerBrush)
            drawContent() // Draw existing content (shimmer-enhanced skeleton)
            this.drawContext.canvas.restore()

        } else if (shimmerAlpha.value >= 0.99f) {
            // Fully visible, draw directly without alpha layer
            drawContent()
        }
        
        // Draw content layer (dimmed content outlines) - fading in when visible
        if (contentAlpha.value in 0.01f..0.99f) {
            // Apply content alpha to the paint
            shimmerBrush.alpha = contentAlpha.value
            
            drawContext.canvas.saveLayer(size.toRect(), shimmerBrush)
            
            // lastSize and lastLayoutDirection still hold the previous frame's values here, and
            // the returned path is kept for the next frame.
            cachedPath = drawSkeleton(
                color = colors.baseColor,
                highlight = highlightColor,
                lastLayoutDirection = lastLayoutDirection,
                lastOutline = cachedPath, // Use cached path
                lastSize = lastSize,
                progress = shimmerProgress.value,
                variant = variant
            )
            
            drawContext.canvas.restore()
        } else if (contentAlpha.value >= 0.99f) {
            // Fully visible, draw directly without alpha layer
            cachedPath = drawSkeleton(
                color = colors.baseColor,
                highlight = highlightColor,
                lastLayoutDirection = lastLayoutDirection,
                lastOutline = cachedPath, // Use cached path
                lastSize = lastSize,
                progress = shimmerProgress.value,
                variant = variant
            )
        }
        
        // Updated only after both passes, so the outline call compares against the previous frame.
        if (contentAlpha.value >= 0.01f) {
            lastSize = size
            lastLayoutDirection = layoutDirection
        }
    }
    
    override fun onAttach() {
        updateContentVisibility(visible)
        // setColor reads a composition local, so it runs here once the node is attached.
        setColor(color)
        
        // Start shimmer animation if visible or the content is still shown
        if (visible || contentAlpha.value >= 0.01f) {
            // Runs shimmerProgress toward 1 with shimmerAnimationSpec; draw picks up each new
            // value.
            coroutineScope.launch {
                shimmerProgress.animateTo(
                    targetValue = 1f,
                    animationSpec = PieSkeletonTokens.shimmerAnimationSpec
                )
            }
        }
    }
    
    fun setColor(color: SkeletonEmphasis) {
        this.color = color
        // Throws IllegalStateException when the emphasis has no entry in the map.
        colors = currentValueOf(skeletonColorsProvider)[color]
            ?: throw IllegalStateException("$color not found in skeletonColorsProvider")
    }
    
    fun updateContentVisibility(whenVisible: Boolean) {
        this.visible = whenVisible
        if (whenVisible && !shimmerProgress.isRunning) {
            coroutineScope.launch {
                shimmerProgress.animateTo(
                    targetValue = 1f,
                    animationSpec = PieSkeletonTokens.shimmerAnimationSpec
                )
            }
        }
        
        // Both fades run in order in one coroutine, so content starts fading only after the
        // shimmer fade ends; a later call's animateTo interrupts an ongoing one on the same
        // Animatable.
        coroutineScope.launch {
            shimmerAlpha.animateTo(
                targetValue = if (whenVisible) 0f else 1f,
                animationSpec = spring()
            )
            
            contentAlpha.animateTo(
                targetValue = if (whenVisible) 1f else 0f,
                animationSpec = spring()
            )
        }
    }
}

/*
 * Eases a node's vertical offset and scale between three layouts. The docked layout is used while
 * content is displayed, the food-fight layout in FOOD_FIGHT mode, and the default otherwise.
 * Displaying content takes precedence over game mode. Targets are recomputed every update from the
 * node's measured height and, for container nodes, its content height. The current values then
 * close the gap with an exponential blend, and `getState` reports `currentX` as the y offset.
 */
package app.effects

import app.scene.ContainerNode
import app.scene.NodeState
import androidx.compose.ui.geometry.Offset
import com.privomex.assistant.sdk.ui.realtime.AssistantEffect
import kotlin.math.exp

class ContentLayoutAnimator(
    private val isDisplayingContent: () -> Boolean,
    private val gameMode: () -> AssistantEffect,
    private val dockPxFromTop: Float = -100f,
    private val dockedScale: () -> Float = { 0.4f },
    private val defaultScale: () -> Float = { 1f },
    private val foodFightOffset: () -> Float = { 160f },
    private val foodFightScale: () -> Float = { 0.8f }
) : NodeBehavior() {

    private var currentX = 0f
    private var targetX = 0f
    private var currentScale = 1f
    private var targetScale = 1f

    override fun getState(): NodeState {
        return NodeState(
            offset = Offset(0f, currentX),
            scale = currentScale
        )
    }

    override fun reset() {
        currentX = 0f
        currentScale = 1f
    }

    override fun update(dt: Float) {
        val me = node().measured()
        val myHeight = me.size.height
        // Nodes that are not containers count as having zero content height.
        val contentHeight = (node() as? ContainerNode)?.contentSize()?.height ?: 0f

        if (isDisplayingContent()) {
            val parentTop = -(myHeight / 2f)
            val myCenterY = parentTop + (contentHeight / 2f)
            // For example, with height 1000 and content height 400: parentTop is −500, myCenterY
            // is −300, and with the default dock value of −100 the target is −400.
            targetX = myCenterY + dockPxFromTop
            targetScale = dockedScale()
        } else if (gameMode() == AssistantEffect.FOOD_FIGHT) {
            targetX = foodFightOffset()
            targetScale = foodFightScale()
        } else {
            targetX = 0f
            targetScale = defaultScale()
        }

        // At dt = 1/60 this closes about 12.5% of the remaining gap per frame.
        val blend = 1f - exp(-dt * 8f)
        currentX += (targetX - currentX) * blend
        currentScale += (targetScale - currentScale) * blend
    }
}

/*
 * While the game mode is FOOD_FIGHT, positions a node horizontally from a touch value and pulls it
 * toward a fixed distance above the bottom. Both axes follow their targets with a fixed per-frame
 * smoothing factor. `reset` must run first to set the vertical target from the measured height.
 */
package app.effects

import app.scene.NodeState
import app.scene.toPx
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.privomex.assistant.sdk.ui.realtime.AssistantEffect

class FoodFightSway(
    private val gameMode: () -> AssistantEffect,
    private val touchInput: () -> Float,
    private val edgePadding: Dp = 24.dp,
    private val bottomPadding: Dp = 180.dp
) : NodeBehavior() {

    private var state: NodeState = NodeState()
    private var targetY = 0f
    private var smoothedX = 0f
    private var smoothedY = 0f
    /**
     * The factor is applied once per update and does not depend on dt, so how fast the node
     * converges depends on the frame rate.
     */
    private val smoothing = 0.15f

    override fun getState(): NodeState = state

    override fun reset() {
        val me = node().measured()
        targetY = (me.size.height * 0.5f) - bottomPadding.toPx(me.density)
    }

    override fun update(dt: Float) {
        if (gameMode() != AssistantEffect.FOOD_FIGHT) {
            return
        }

        val me = node().measured()
        val padding = edgePadding.toPx(me.density)
        val halfWidth = (me.size.width * 0.5f) - padding
        val input = touchInput().coerceIn(-1f, 1f)
        // For example, with width 1000 px, 24 dp at density 2 (48 px) and input 0.5: halfWidth is
        // 452 and targetX is 226.
        val targetX = input * halfWidth

        smoothedX += (targetX - smoothedX) * smoothing
        smoothedY += (targetY - smoothedY) * smoothing

        // Any other effects on the node are cleared on every frame in this mode.
        node().effects().clear()
        state = NodeState(offset = Offset(smoothedX, smoothedY))
    }
}

/*
 * Eases a node's position toward a target set from outside. Movement only happens when a target
 * exists and the smoother is active.
 */
package app.effects

import app.scene.NodeState
import androidx.compose.ui.geometry.Offset
import kotlin.math.exp

class PositionSmoother : NodeBehavior() {
    private var active = false
    private var targetPosition: Offset? = null
    private var position: Offset = Offset.Zero
    private var adjuster: ((Offset) -> Offset)? = null

    override fun getState(): NodeState {
        return NodeState(offset = position)
    }

    override fun update(dt: Float) {
        // A missing target or an inactive state leaves `position` where it is.
        val next = targetPosition ?: return
        if (!active) return
        // At dt = 1/60 about 18% of the gap is closed per frame; when set, `adjuster` may reshape
        // each eased point.
        val blend = 1f - exp(-dt * 12f)
        val eased = position + (next - position) * blend
        position = adjuster?.invoke(eased) ?: eased
    }

    fun clear() {
        active = false
        targetPosition = null
    }

    fun setTarget(target: Offset) {
        targetPosition = target
        active = true
    }

    /**
     * This sets the target without activating, so the node only moves toward it if it is already
     * active.
     */
    fun snapTo(target: Offset) {
        targetPosition = target
    }
}

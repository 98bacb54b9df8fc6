/*
 * Moves a node downward at a per-reset random speed while swaying it sideways on a sine wave
 * around a random base x. `reset` needs the node's measured size, because it places the node at
 * the top edge. Once the node moves past the bottom edge, `update` walks up the parents to the
 * closest `EmitterNode` and attaches the node to it.
 */
package app.effects

import app.scene.EmitterNode
import app.scene.NodeState
import androidx.compose.ui.geometry.Offset
import kotlin.math.sin
import kotlin.random.Random

class DriftingBubble(
    private val baseSpeed: () -> Float = { 160f },
    private val speedVariance: Float = 40f,
    private val driftAmplitude: Float = 20f,
    private val driftFrequency: Float = 1f
) : NodeBehavior() {

    private var state: NodeState = NodeState()
    private var baseX = 0f
    private var speed = baseSpeed()
    private var time = 0f

    override fun getState(): NodeState = state

    override fun reset() {
        val size = node().measured().size
        // baseX is uniform across the node's width, centred on zero: −w/2 up to w/2.
        baseX = (Random.nextFloat() * size.width) - size.width / 2f
        // With the defaults, the speed falls between 140 and 180 per second.
        speed = baseSpeed() + (Random.nextFloat() * speedVariance - speedVariance / 2f)
        state = NodeState(offset = Offset(baseX, -size.height / 2f), scale = 1f)
    }

    override fun update(dt: Float) {
        time += dt
        // `time` is not zeroed by `reset`, so the sway phase carries across resets.
        val sway = sin(time * driftFrequency) * driftAmplitude
        val newX = baseX + sway
        val newY = state.offset.y + speed * dt
        state = state.copy(offset = Offset(newX, newY))

        val height = node().measured().size.height
        // Once past the bottom edge, hand the node to the nearest emitter ancestor.
        if (newY > height / 2f) {
            var parent = node().parent()
            while (parent != null && parent !is EmitterNode) {
                parent = parent.parent()
            }
            (parent as? EmitterNode)?.attach(node())
        }
    }
}

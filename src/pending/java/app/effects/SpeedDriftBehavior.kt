package app.effects

import androidx.compose.ui.geometry.Offset
import app.effects.graph.EmitterNode
import app.effects.graph.ParticleState

/**
 * Updates particle state to move upward at a constant [speed].
 * Despawns the particle once its y position drops below minus half the viewport height.
 */
class SpeedDriftBehavior(private val speed: () -> Float) : NodeBehavior() {
    private var state: ParticleState = ParticleState()

    override fun getState(): ParticleState = state

    override fun update(dt: Float) {
        // Integrates from the node's current position. speed() is read every frame, so it may
        // vary. For example, 300 with dt 0.016 moves y up by 4.8.
        val y = node.state.position.y - speed() * dt
        state = node.state.copy(
            position = Offset(
                x = node.state.position.x,
                y = y
            ),
        )

        // Despawn if offscreen
        if (y < -node.viewport.size.height / 2f) {
            // Find the nearest emitter above this node and let it despawn the node
            var parent = node.parent
            while (parent != null && parent !is EmitterNode) {
                parent = parent.parent
            }
            (parent as EmitterNode?)?.despawn(node)
        }
    }
}

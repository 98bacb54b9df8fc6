/*
 * Counts hits down from a starting health and, once it reaches zero, shrinks the node's scale to
 * zero over a set time, then asks the nearest ancestor emitter to despawn it. applyDamage starts
 * the shrink, and update drives it each frame.
 */
package app.effects

import app.effects.graph.EmitterNode
import app.effects.graph.ParticleState

class ShrinkOnDamageBehavior(
    /** Hits required to destroy */
    private var health: Int = 3,
    private val shrinkDurationMillis: Float = 300f,
) : NodeBehavior() {
    private var shrinking = false
    private var elapsed = 0f
    private var startScale = 1f
    private var state = ParticleState()

    override fun getState(): ParticleState = state

    fun getHealth(): Int = health

    fun applyDamage(damage: Int = 1) {
        // Hits after shrinking starts are ignored, so the shrink starts only once.
        if (shrinking) return

        health -= damage
        if (health <= 0) {
            startShrink()
        }
    }

    private fun startShrink() {
        shrinking = true
        elapsed = 0f
        // The shrink starts from the node's current scale, or 1 if the node has no state.
        startScale = node.state?.scale ?: 1f
    }

    override fun update(dt: Float) {
        if (!shrinking) return

        elapsed += dt
        // For example, 150 ms into a 300 ms shrink gives progress 0.5, which is half of
        // startScale.
        val progress = (elapsed * 1000f / shrinkDurationMillis).coerceIn(0f, 1f)
        val scale = startScale * (1f - progress)

        state = ParticleState(scale = scale)

        if (progress >= 1f) {
            // Find the nearest emitter above this node and let it despawn the node
            var parent = node.parent
            while (parent != null && parent !is EmitterNode) {
                parent = parent.parent
            }
            (parent as EmitterNode?)?.despawn(node)
        }
    }
}

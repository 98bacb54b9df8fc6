package app.effects

import app.effects.graph.Node
import app.effects.graph.NodeModifier
import app.effects.graph.ParticleState

/** Abstract behavior base class. */
abstract class NodeBehavior {
    /**
     * Must be assigned before any member that reads node runs, or lateinit access throws.
     */
    lateinit var node: Node

    protected fun getNodeModifier(): NodeModifier = node.modifier

    /** Current state applied to the node. */
    open fun getState(): ParticleState = ParticleState()
    open fun onAttach() {}
    open fun reset() {}
    /** Advances the behavior by [dt] seconds. */
    open fun update(dt: Float) {}
}

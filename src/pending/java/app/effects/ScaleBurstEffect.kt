/*
 * Grows a node's scale linearly from 1 to `maxScale` while fading its opacity from 1 to 0 over the
 * lifetime. When done, it sets opacity to 0 and attaches the node to the closest `EmitterNode`
 * ancestor. After that, `finished` makes further updates do nothing.
 */
package app.effects

import app.scene.EmitterNode
import app.scene.NodeState

class ScaleBurstEffect(
    private val lifetimeMillis: Long = 1_600L,
    private val maxScale: Float = 1.6f
) : NodeBehavior() {

    private var elapsedMillis = 0f
    private var finished = false
    private var state: NodeState = NodeState()

    override fun getState(): NodeState = state

    override fun update(dt: Float) {
        if (finished) return
        elapsedMillis = (elapsedMillis + dt)
        // The accumulated dt is multiplied by 1000 before it is divided by the millisecond
        // lifetime; for example, a total of 0.8 against 1600 gives progress 0.5, scale 1.3 and
        // opacity 0.5.
        val progress = (elapsedMillis * 1000f / lifetimeMillis).coerceIn(0f, 1f)
        val expandedScale = 1f + ((maxScale - 1f) * progress)
        val alpha = (1f - progress).coerceIn(0f, 1f)
        state = NodeState(scale = expandedScale)
        node().effects().setAlpha(alpha)
        if (progress >= 1f) {
            finished = true
            node().effects().setAlpha(0f)
            // Hand the finished node to the nearest emitter ancestor.
            var parent = node().parent()
            while (parent != null && parent !is EmitterNode) {
                parent = parent.parent()
            }
            (parent as? EmitterNode)?.attach(node())
        }
    }
}

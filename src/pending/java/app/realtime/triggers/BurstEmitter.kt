/*
 * Defers a particle burst from trigger() to the next update(). trigger() stores a point value and
 * sets a flag, then update() emits count particles, stamps each with that value and clears the
 * flag.
 */
package app.realtime.triggers

import app.effects.NodeBehavior
import com.privomex.assistant.sdk.ui.realtime.engine.nodes.EmitterNode

class BurstEmitter(private val count: Int = 1) : NodeBehavior() {
    
    private var emitterNode: EmitterNode? = null
    private var triggered = false
    private var triggerPoint: Long = j0.f_2.b.c()
    
    override fun onAttach() {
        emitterNode = node as? EmitterNode
    }
    
    override fun update(dt: Float) {
        if (triggered) {
            triggered = false
            
            // Emit a burst of particles
            emitterNode?.apply {
                repeat(count) {
                    val particle = emit()
                    particle?.let {
                        it.value = it.value.copy(triggerPoint = triggerPoint)
                    }
                }
            }
        }
    }
    
    fun trigger(triggerPoint: Long = j0.f_2.b.c()) {
        // Extra calls before the next update are ignored, so the first triggerPoint wins and only
        // one burst fires.
        if (triggered) return
        this.triggerPoint = triggerPoint
        triggered = true
    }
}

package app.realtime.triggers

import app.effects.NodeBehavior
import com.privomex.assistant.sdk.ui.realtime.engine.nodes.EmitterNode

/**
 * A particle emitter that emits a burst of particles when triggered.
 * 
 * Each emitted particle is tagged with the trigger point; the burst waits
 * until shouldEmit allows it.
 */
class TimedBurstEmitter(
    private val burstCountRange: IntRange = 3..4,
    private val shouldEmit: () -> Boolean = {false }
) : NodeBehavior() {
    
    private var emitterNode: EmitterNode? = null
    private var triggered = false
    private var triggerPoint: Long = j0.f_2.b.c()
    
    override fun onAttach() {
        emitterNode = node as? EmitterNode
    }
    
    override fun update(dt: Float) {
        // A trigger stays pending across updates until shouldEmit returns true; with the default
        // shouldEmit it never fires.
        if (triggered && shouldEmit()) {
            triggered = false
            
            // Emit a burst of particles
            emitterNode?.apply {
                // Size is drawn once per burst; the default 3..4 gives 3 or 4 particles.
                repeat(burstCountRange.random()) {
                    val particle = emit()
                    particle?.let {
                        it.value = it.value.copy(triggerPoint = triggerPoint)
                    }
                }
            }
        }
    }
    
    /**
     * Trigger a burst of particles.
     * @param triggerPoint Value stored on each particle of the burst.
     */
    fun trigger(triggerPoint: Long) {
        // Repeat triggers overwrite triggerPoint, so a pending burst carries the latest value and
        // still fires once.
        triggered = true
        this.triggerPoint = triggerPoint
    }
}

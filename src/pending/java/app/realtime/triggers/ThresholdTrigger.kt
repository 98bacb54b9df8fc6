/*
 * Emits a particle when triggerCondition(current, previous) holds and cooldownSeconds have passed
 * since the last emit; previous starts at 0.
 */
package app.realtime.triggers

import app.effects.NodeBehavior
import com.privomex.assistant.sdk.ui.realtime.engine.nodes.EmitterNode

class ThresholdTrigger(
    private val threshold: () -> Float,
    private val triggerCondition: (Float, Float) -> Boolean,
    private val cooldownSeconds: Float = 0.05f
): NodeBehavior() {
    
    private var previousValue = 0f
    /**
     * Starts full, so a match on the first frame emits at once. For example, with a 0.05 s
     * cooldown and 0.016 s frames, an emit can happen at most every fourth frame.
     */
    private var cooldownTimer = cooldownSeconds
    private var emitterNode: EmitterNode? = null
    
    override fun onAttach() {
        super.onAttach()
        emitterNode = node as? EmitterNode
    }
    
    override fun update(dt: Float) {
        val currentValue = threshold()
        cooldownTimer += dt
        
        if (triggerCondition(currentValue, previousValue) && cooldownTimer >= cooldownSeconds) {
            emitterNode?.emit()
            cooldownTimer = 0f
        }
        
        previousValue = currentValue
    }
}

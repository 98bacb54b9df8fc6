/*
 * Emits a particle on a frame where the mic level is above triggerThreshold and has changed by
 * more than deltaThreshold since the last frame, with a cooldown in seconds between emits.
 */
package app.realtime.triggers

import app.effects.NodeBehavior
import com.privomex.assistant.sdk.ui.realtime.engine.nodes.EmitterNode
import kotlin.math.abs

class MicLevelTrigger(
    private val micLevelProvider: () -> Float,
    private val triggerThreshold: Float = 0.02f,
    private val deltaThreshold: Float = 0.01f,
    private val cooldownSeconds: Float = 0.05f
): NodeBehavior() {
    private var previousLevel = 0f
    /**
     * Starts full, so the very first qualifying frame can emit.
     */
    private var cooldownTimer = cooldownSeconds
    private var emitterNode: EmitterNode? = null

    override fun onAttach() {
        emitterNode = node as? EmitterNode
    }

    override fun update(dt: Float) {
        val current = micLevelProvider()
        val delta = abs(current - previousLevel)
        cooldownTimer += dt

        if (current > triggerThreshold && delta > deltaThreshold && cooldownTimer >= cooldownSeconds) {
            emitterNode?.emit()
            cooldownTimer = 0f
        }
        // Set every frame, emit or not, so delta is always the change from one frame to the next.
        previousLevel = current
    }
}

/*
 * Emits one particle every intervalMillis() while gameMode() equals targetMode; outside that mode
 * the count pauses rather than resets.
 */
package app.realtime.triggers

import app.effects.NodeBehavior
import com.privomex.assistant.sdk.ui.realtime.AssistantEffect
import com.privomex.assistant.sdk.ui.realtime.engine.nodes.EmitterNode

class ModeIntervalEmitter(
    private val gameMode: () -> AssistantEffect,
    private val targetMode: AssistantEffect,
    private val intervalMillis: () -> Long
) : NodeBehavior() {
    private var elapsedMillis = 0f
    override fun update(dt: Float) {
        if (gameMode() != targetMode) return
        // dt is scaled from seconds to milliseconds, and any overshoot past the interval is
        // dropped when the count resets.
        elapsedMillis += dt * 1000f
        if (elapsedMillis >= intervalMillis()) {
            elapsedMillis = 0f
            (node as? EmitterNode)?.emit()
        }
    }
}

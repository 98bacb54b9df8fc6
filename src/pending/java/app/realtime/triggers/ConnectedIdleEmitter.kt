/*
 * Emits at most one particle per emitDelay milliseconds of wall-clock time, and only while the
 * session is connected, idle and showing no displayable content.
 */
package app.realtime.triggers

import app.effects.NodeBehavior
import com.privomex.assistant.sdk.ui.realtime.ConnectionState
import com.privomex.assistant.sdk.ui.realtime.engine.nodes.EmitterNode

class ConnectedIdleEmitter(
    private val isIdle: () -> Boolean,
    private val sessionStatus: () -> ConnectionState,
    private val isDisplayableContent: () -> Boolean,
    private val emitDelay: Long = 5_000L
) : NodeBehavior() {
    private var lastEmitMillis = 0L

    override fun update(dt: Float) {
        val emitterNode = node as? EmitterNode ?: return
        val now = System.currentTimeMillis()
        if (sessionStatus() != ConnectionState.CONNECTED) return
        if (!isIdle()) return
        if (isDisplayableContent()) return
        // lastEmitMillis starts at 0 and changes only on emit, so the first qualifying frame, or
        // one after a long blocked stretch, emits at once.
        if (now - lastEmitMillis > emitDelay) {
            emitterNode.emit()
            lastEmitMillis = now
        }
    }
}

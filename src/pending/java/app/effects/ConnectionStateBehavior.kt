package app.effects

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.unit.dp
import app.effects.graph.ParticleState
import app.effects.graph.dpScaled
import com.privomex.assistant.sdk.ui.realtime.ConnectionState
import kotlin.math.exp

/**
 * Handles particle effects based on backend connection state and idle detection transitions.
 */
class ConnectionStateBehavior(
    private val isIdleState: () -> Boolean,
    private val sessionStatus: () -> ConnectionState,
    private val isDisplayableContent: () -> Boolean,
    private val onIdleEmote: () -> Unit,
    private val onWake: () -> Unit,
) : NodeBehavior() {

    private var targetValue = 0f
    private var currentValue = 0f
    private var wasIdle = false
    private var mix = 1f

    override fun getState(): ParticleState = ParticleState(Offset(0f, currentValue))

    /**
     * targetValue and mix are not reset here because every update recomputes them.
     */
    override fun reset() {
        currentValue = 0f
        getNodeModifier().reset()
        wasIdle = false
    }

    override fun update(dt: Float) {
        val isIdle = isIdleState()
        val state = sessionStatus()

        val isDisplayable = isDisplayableContent()

        // Wake detection: transitioned from idle to active (no longer idle, or displayable content)
        if (wasIdle && (!isIdle || isDisplayable)) {
            onWake()
        }

        // Determine target state
        when {
            // Idle detection (takes priority) - only when NOT displaying meaningful content
            // Idle shows normally - no emote trigger here
            !isDisplayable && isIdle && state == ConnectionState.CONNECTED -> {
                targetValue = dpScaled(80.dp, node.viewport.density)
                mix = 0.3f
            }
            // Connected, not idle and no content displayed
            !isDisplayable && state == ConnectionState.CONNECTED -> {
                // Invoked on every frame while in this state
                onIdleEmote()
                targetValue = 0f
                mix = 1f
            }
            // Connecting
            state == ConnectionState.CONNECTING -> {
                targetValue = dpScaled(120.dp, node.viewport.density)
                mix = 0.5f
            }
            // Otherwise - no effect
            else -> {
                targetValue = 0f
                mix = 1f
            }
        }

        // Frame-rate independent easing: the fraction of the remaining gap closed this frame. At
        // dt 1/60 it is about 0.049; at dt 1 it is about 0.95.
        val speed = 1f - exp(-dt * 3f)
        currentValue += (targetValue - currentValue) * speed

        getNodeModifier().blend(mix, speed)

        // Set after the wake check, which reads the previous frame's value. A connection change
        // while idle clears it without calling onWake.
        wasIdle = isIdle && !isDisplayable && state == ConnectionState.CONNECTED
    }
}

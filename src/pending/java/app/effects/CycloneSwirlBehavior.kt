package app.effects

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.unit.dp
import app.effects.graph.EmitterNode
import app.effects.graph.ParticleState
import app.effects.graph.dpScaled
import app.effects.random.RangeSampler
import kotlin.math.PI
import kotlin.math.sin

/**
 * Updates particles to swirl upwards with configurable spiral behavior.
 * The spiral becomes more pronounced towards the end of the particle's lifetime.
 */
class CycloneSwirlBehavior(
    private val lifetimeMillis: Long = 1400,
    private val fadeSpeed: Float = 1.0f,
    /** Upward speed */
    private val riseSpeed: Float = 500f,
    /** Base spiral swirl amount */
    private val baseSwirlAmount: Float = 10f,
    /** Additional swirl added towards end of lifetime */
    private val cycloneSwirlBoost: Float = 200f,
    /** When the cyclone effect starts (0-1 of lifetime) */
    private val cycloneStartFraction: Float = 0.45f,
) : NodeBehavior() {
    private var elapsed = 0f
    private var finished = false
    /**
     * Stays 0 until reset runs. The rise in update is measured from it.
     */
    private var baseY = 0f

    // Spiral oscillation
    private val swirlPhase = RangeSampler.sample(0f..360f)
    /**
     * Cycles per second, so each particle oscillates 2 to 3 times a second.
     */
    private val swirlFrequency = RangeSampler.sample(2f..3f)

    private var state = ParticleState()

    override fun getState(): ParticleState = state

    override fun reset() {
        // Starts 64 dp above y = height/2. The rise subtracts from y, so the particle moves up
        // from there.
        baseY = node.viewport.size.height * 0.5f - dpScaled(64.dp, node.viewport.density)
        state = ParticleState(
            position = Offset(x = 0f, y = baseY),
        )
    }

    override fun update(dt: Float) {
        // Stops further movement and repeated despawn requests once the lifetime is over.
        if (finished) return

        elapsed += dt
        // Not clamped. It passes 1 on the final frame, which ends the particle below.
        val lifeProgress = elapsed * 1000f / lifetimeMillis

        // Cyclone starts at cycloneStartFraction, intensifies towards end
        val cycloneProgress = (
            (lifeProgress - cycloneStartFraction) / (1f - cycloneStartFraction)
            ).coerceIn(0f, 1f)

        // With defaults, the swirl is 10 at 0.45 of life, 110 at 0.725, and 210 at the end.
        val swirlAmount = baseSwirlAmount + cycloneProgress * cycloneSwirlBoost
        val angle = (elapsed * swirlFrequency + swirlPhase) * 2.0 * PI
        val swirl = (swirlAmount * sin(angle)).toFloat()

        // Rise upward
        val y = baseY + (-riseSpeed * elapsed)

        val alpha = (1f - lifeProgress * fadeSpeed).coerceIn(0f, 1f)
        getNodeModifier().setAlpha(alpha)

        state = state.copy(position = Offset(x = swirl, y = y))

        if (lifeProgress >= 1f) {
            finished = true
            // Forces full transparency. With fadeSpeed below 1 the computed alpha is still above
            // zero at the end, e.g. 0.5 for fadeSpeed 0.5.
            getNodeModifier().setAlpha(0f)
            // Find the nearest emitter above this node and let it despawn the node
            var parent = node.parent
            while (parent != null && parent !is EmitterNode) {
                parent = parent.parent
            }
            (parent as EmitterNode?)?.despawn(node)
        }
    }
}

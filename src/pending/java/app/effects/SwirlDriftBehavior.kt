package app.effects

import androidx.compose.ui.geometry.Offset
import app.effects.graph.EmitterNode
import app.effects.graph.ParticleState
import app.effects.random.RangeSampler
import kotlin.math.PI
import kotlin.math.cos

/**
 * Updates particles to swirl and rise upwards with lateral drift.
 */
class SwirlDriftBehavior(
    private val lifetimeMillis: Long = 2000,
    private val fadeSpeed: Float = 2f,
    /** Upward drift speed in pixels per second */
    private val riseSpeed: Float = 400f,
    /** Spiral oscillation radius in pixels */
    private val baseSwirlRadius: Float = 100f,
    /** Spiral frequency multiplier */
    private val baseSwirlSpeed: Float = 1f,
    /** Random lateral drift range */
    private val lateralDriftRange: ClosedFloatingPointRange<Float> = -10f..10f,
    /** Growth animation duration in milliseconds */
    private val growDurationMillis: Long = 200,
) : NodeBehavior() {
    private var elapsed = 0f
    private var finished = false

    // Random parameters
    private val swirlPhase = RangeSampler.sample(0.9f..1.1f)
    private val swirlOffset = RangeSampler.sample(0f..360f)
    /**
     * Sampled once per instance, so a particle keeps the same drift for its whole life.
     */
    private val lateralDrift = RangeSampler.sample(lateralDriftRange)

    private var state = ParticleState()

    private fun lerp(start: Float, end: Float, t: Float): Float = start + (end - start) * t

    override fun getState(): ParticleState = state

    override fun update(dt: Float) {
        if (finished) return

        elapsed += dt
        val lifeProgress = elapsed * 1000f / lifetimeMillis

        // Swirl amount decreases over the lifetime
        val swirlAmount = baseSwirlRadius * (1f - lifeProgress.coerceIn(0f, 1f))
        // Phase is in turns: at defaults that is about one cosine cycle per second, with the
        // radius shrinking to 0 at end of life.
        val swirl = (swirlAmount * cos((elapsed * baseSwirlSpeed * swirlPhase + swirlOffset) * 2.0f * PI)).toFloat()

        // Lateral drift increases with lifetime
        val drift = lateralDrift * lifeProgress

        // Rise upward
        val y = -riseSpeed * elapsed

        // Scale grows from 0.2 to 1.0 over growDurationMillis
        val growProgress = (elapsed * 1000f / growDurationMillis).coerceIn(0f, 1f)
        val scale = lerp(0.2f, 1f, growProgress)

        // Alpha follows growth progress and fades over the lifetime
        val alpha = lerp(0f, 1f, growProgress) * (1f - lifeProgress * fadeSpeed).coerceIn(0f, 1f)
        // With defaults at 100 ms, growth is 0.5 and life 0.05, so alpha is 0.5 × 0.9 = 0.45.
        // fadeSpeed 2 reaches zero at half life.
        getNodeModifier().setAlpha(alpha)

        state = state.copy(
            position = Offset(
                x = swirl + drift,
                y = y,
            ),
            scale = scale,
        )

        // Despawn waits for the full lifetime even when alpha has already reached zero.
        if (lifeProgress >= 1f) {
            finished = true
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

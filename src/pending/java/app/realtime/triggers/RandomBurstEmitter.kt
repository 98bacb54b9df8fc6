package app.realtime.triggers

import app.effects.NodeBehavior
import app.realtime.util.RangeSampler
import com.privomex.assistant.sdk.ui.realtime.engine.nodes.EmitterNode

/**
 * RandomBurstEmitter (time-driven)
 * ------------------------------------------------------------
 * Emits bursts of particles at semi-random intervals.
 *
 * Behavior:
 * - Waits for a randomized time interval
 * - Emits a burst of N particles
 * - Each particle uses a randomized intra-burst delay
 * - Repeats indefinitely
 *
 * Time-driven, no external triggers required.
 */
class RandomBurstEmitter(
    private val baseBurstInterval: Float = 1.6f,        // seconds between bursts
    private val burstCountRange: IntRange = 1..3,       // particles per burst
    private val intraBurstIntervalRange: ClosedFloatingPointRange<Float> = 0.1f..0.3f,
    private val onEmit: () -> Unit = {},
    private val shouldEmit: () -> Boolean = { true }
) : NodeBehavior() {

    private var emitterNode: EmitterNode? = null

    private var elapsed = 0f
    // Jittered to 70–130% of the base; with the 1.6 s default, between 1.12 and 2.08 seconds.
    private var nextBurstInterval =
        (baseBurstInterval * (0.7f + Math.random().toFloat() * 0.6f))

    private var remainingBursts = 0
    private var intraBurstTimer = 0f

    override fun onAttach() {
        super.onAttach()
        emitterNode = node as? EmitterNode
    }

    override fun update(dt: Float) {
        // elapsed keeps growing during a burst and is reset only when a burst starts, so the wait
        // for the next burst includes the burst's own duration.
        elapsed += dt

        // --- Emitting active burst ---
        if (remainingBursts > 0) {
            intraBurstTimer -= dt

            if (intraBurstTimer <= 0f) {
                // A refused emit still uses up its slot: the count drops and the gap restarts, so
                // skipped particles are never made up later.
                if (shouldEmit()) {
                    emitterNode?.emit()
                    onEmit()
                }

                remainingBursts--

                intraBurstTimer =
                    RangeSampler.sample(intraBurstIntervalRange)

                return
            }

        } else {
            // --- Waiting for next burst ---
            if (elapsed >= nextBurstInterval) {
                // burstCountRange must not be empty; random() throws on an empty range.
                remainingBursts = burstCountRange.random()
                // Any non-negative dt on the next update brings this to zero or below, so the
                // first particle fires then.
                intraBurstTimer = 0f // fire immediately

                // reset timers
                elapsed = 0f
                nextBurstInterval =
                    (baseBurstInterval * (0.7f + Math.random().toFloat() * 0.6f))
            }
        }
    }
}

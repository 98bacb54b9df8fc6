/*
 * Drives a node in a gentle random float around an anchor, but only while the connection is
 * CONNECTED and the float flag allows it. Each update first checks whether the shown offset has
 * drifted from anchor plus current float offset, and if so glides back there before resuming.
 * Otherwise it picks a new random end offset each interval and eases toward it with a quartic
 * ease-out. The eased position is kept in `state`, which `getState` hands back; `reset` zeroes the
 * offsets and timer but leaves `interval` as it was.
 */
package app.effects

import app.scene.NodeState
import androidx.compose.ui.geometry.Offset
import com.privomex.assistant.sdk.ui.realtime.ConnectionState
import kotlin.random.Random

class BouncingMotion(
    private val statusProvider: () -> ConnectionState,
    private val isIdleProvider: () -> Boolean,
    private val speedMultiplierProvider: () -> Float,
    private val shouldFloatProvider: () -> Boolean
) : NodeBehavior() {

    private var state: NodeState = NodeState()
    private var anchorPosition = Offset.Zero
    private var offset = Offset.Zero
    private var startOffset = Offset.Zero
    private var endOffset = Offset.Zero
    private var intervalTimer = 0f
    /**
     * Only the first interval uses 0.8; every later one comes from `nextInterval`, in the range
     * 1.5 up to 2.9.
     */
    private var interval = 0.8f
    private var floating = false

    override fun getState(): NodeState = state

    override fun reset() {
        anchorPosition = Offset.Zero
        offset = Offset.Zero
        startOffset = Offset.Zero
        endOffset = Offset.Zero
        intervalTimer = 0f
        floating = false
    }

    override fun update(dt: Float) {
        val status = statusProvider()
        if (status != ConnectionState.CONNECTED) return
        // Clearing `floating` here makes the glide run again when floating resumes, as long as the
        // shown offset differs from the target.
        if (!shouldFloatProvider()) {
            floating = false
            return
        }
        val target = anchorPosition + offset
        val snapped = state.offset
        // Glide back to the anchored target before resuming random floating.
        if (floating || snapped != target) {
            val delta = target - snapped
            val distance = delta.getDistance()
            if (distance > 1f) {
                // The blend is a fixed fraction of the remaining gap per frame: at dt = 1/60 about
                // 13% is closed each frame, until the gap is 1 px or less and the node snaps.
                val blend = 8f * dt
                val eased = snapped + (delta * blend)
                state = NodeState(offset = eased)
                floating = true
                return
            }
            state = NodeState(offset = target)
            // Zeroing the float offsets after the snap starts the next random segment from the
            // anchor itself.
            offset = Offset.Zero
            startOffset = Offset.Zero
            endOffset = Offset.Zero
            intervalTimer = 0f
            floating = false
            return
        }
        val idle = isIdleProvider()
        val speedMultiplier = if (idle) 1f else 1.5f
        // For example, an idle node with a provider multiplier of 1 gets range 24, so x lands
        // within ±24 and y stays 0; when not idle the range is 36 and y moves too.
        val range = 24f * speedMultiplier * speedMultiplierProvider()
        intervalTimer += dt
        if (intervalTimer >= interval) {
            intervalTimer = 0f
            interval = nextInterval()
            // Each new segment starts at the current offset, so there is no jump between segments.
            startOffset = offset
            val nextX = Random.nextFloat() * range * if (Random.nextBoolean()) 1f else -1f
            val nextY = if (idle) 0f else Random.nextFloat() * range * if (Random.nextBoolean()) 1f else -1f
            endOffset = Offset(nextX, nextY)
        }
        val linear = (intervalTimer / interval).coerceIn(0f, 1f)
        val eased = easeOutQuart(linear)
        offset = lerpPosition(startOffset, endOffset, eased)
        state = NodeState(offset = anchorPosition + offset)
    }

    private fun easeOutQuart(t: Float): Float {
        val inverted = 1f - t
        // For example, t = 0.5 gives 1 − 0.5⁴ = 0.9375, so most of the motion happens early in the
        // interval.
        return 1f - inverted * inverted * inverted * inverted
    }

    private fun lerpPosition(start: Offset, end: Offset, fraction: Float): Offset {
        return Offset(
            x = start.x + (end.x - start.x) * fraction,
            y = start.y + (end.y - start.y) * fraction
        )
    }

    private fun nextInterval(): Float = 1.5f + Random.nextFloat() * 1.4f
}

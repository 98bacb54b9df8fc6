/*
 * Maps the connection state to two eased values: `currentAlpha` eases toward a pixel distance and
 * is reported as the node's vertical offset, and `alpha` is passed to the node's effects as an
 * opacity. Both use the same frame-rate-independent blend. While CONNECTING, the opacity flips
 * between 0.1 and 0.4 once a second. When `isEnabled` is false, nothing changes.
 */
package app.effects

import app.scene.NodeState
import app.scene.toPx
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.unit.dp
import com.privomex.assistant.sdk.ui.realtime.ConnectionState
import kotlin.math.exp

class ConnectionStatusIndicator(
    private val sessionStatusProvider: () -> ConnectionState,
    private val isIdleProvider: () -> Boolean,
    private val isEnabled: () -> Boolean
) : NodeBehavior() {

    private var currentAlpha = 0f
    private var targetAlpha = 0f
    private var alpha = 1f
    private var elapsed = 0f
    private var frame = 0

    override fun getState(): NodeState {
        return NodeState(
            offset = Offset(0f, currentAlpha)
        )
    }

    override fun reset() {
        currentAlpha = 0f
        // The node opacity goes back to 1, but `targetAlpha` is left alone, so the offset eases
        // back toward its last target.
        node().effects().resetAlpha(1f)
        elapsed = 0f
        frame = 0
    }

    override fun update(dt: Float) {
        if (!isEnabled()) return
        
        when (sessionStatusProvider()) {
            ConnectionState.CONNECTING -> {
                targetAlpha = 80.dp.toPx(node().measured().density)
                elapsed += dt
                if (elapsed >= 1f) {
                    elapsed = 0f
                    // `frame` only ever takes the values 0 and 1, so each full second the blink
                    // flips to the other level.
                    frame = (frame + 1) % 2
                }
                alpha = if (frame == 0) 0.1f else 0.4f
            }
            ConnectionState.CONNECTED -> {
                // While connected and idle, the targets are left unchanged, so the previous offset
                // and opacity carry on.
                if (!isIdleProvider()) {
                    targetAlpha = 0f
                    alpha = 1f
                }
            }
            ConnectionState.CONNECTION_ERROR -> {
                targetAlpha = 120.dp.toPx(node().measured().density)
                alpha = 0.8f
            }
        }
        
        // 1 − e^(−3·dt) gives the same decay whatever the frame rate; at dt = 1/60 this is about
        // 0.049 of the gap per frame.
        val blend = 1f - exp(-dt * 3f)
        currentAlpha += (targetAlpha - currentAlpha) * blend
        node().effects().animateAlpha(alpha, blend)
    }
}

// Stand-in for the Rokt UX library's tap detector (no artifact is served): detects taps on the
// given pointer pass and, when asked, consumes them so that they reach no other handler.
package gesture

import androidx.compose.foundation.gestures.awaitEachGesture
import androidx.compose.foundation.gestures.awaitFirstDown
import androidx.compose.foundation.gestures.waitForUpOrCancellation
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.PointerEventPass
import androidx.compose.ui.input.pointer.PointerInputScope

suspend fun PointerInputScope.detectTapGesturesOnPass(
    pass: PointerEventPass,
    consume: Boolean,
    onTap: (Offset) -> Unit,
) = awaitEachGesture {
    val down = awaitFirstDown(pass = pass)
    if (consume) down.consume()
    val up = waitForUpOrCancellation(pass) ?: return@awaitEachGesture
    if (consume) up.consume()
    onTap(up.position)
}

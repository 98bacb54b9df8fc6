package pincontainer

import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.stateDescription

/** Holds the map pin, telling accessibility services whether the pin is being moved. */
@Composable
fun PinMovementContainer(isMoving: Boolean, content: @Composable () -> Unit) {
    Box(Modifier.semantics { stateDescription = if (isMoving) "moving" else "placed" }) { content() }
}

package theme

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/** Fixed sizes of components that the spacing scale does not cover. */
object SpacingTokens {
    /** The delivery/collection switch: room for a title and a subtitle line inside the thumb. */
    val tabRow = Component(height = 56.dp)

    class Component(val height: Dp)
}

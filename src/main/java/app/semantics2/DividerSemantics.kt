/*
 * Exposes a divider's orientation and colour mode as custom semantics properties that can be read
 * from the node.
 */
package app.semantics2

import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.semantics
import com.privomex.pie2.components.Orientation
import com.privomex.pie2.components.ColorMode

var SemanticsPropertyReceiver.dividerOrientation by
    DividerKeys.dividerOrientationKey

var SemanticsPropertyReceiver.dividerVariant by
    DividerKeys.dividerVariantKey

/**
 * Both properties are always written, so each divider node carries both entries.
 */
fun Modifier.dividerSemantics(
    orientation: Orientation,
    colorMode: ColorMode
): Modifier = semantics {
    dividerOrientation = orientation
    dividerVariant = colorMode
}

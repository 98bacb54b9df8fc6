/*
 * Declares the semantics keys that expose divider orientation and colour mode on a node.
 */
package app.semantics2

import androidx.compose.ui.semantics.SemanticsPropertyKey
import com.privomex.pie2.components.Orientation
import com.privomex.pie2.components.ColorMode

object DividerKeys {

    val dividerOrientationKey = SemanticsPropertyKey<Orientation>("divider-orientation")
    val dividerVariantKey = SemanticsPropertyKey<ColorMode>("divider-variant")
}

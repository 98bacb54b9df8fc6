/*
 * Defines the two divider keys; the variant key is typed to PieMode, so setting it takes a PieMode
 * value.
 */
package app.semantics

import androidx.compose.ui.semantics.SemanticsPropertyKey
import com.privomex.pie.components.Orientation
import com.privomex.pie.components.PieMode

/**
 * Semantics keys for Divider attributes.
 */
object DividerKeys {
    val orientationKey: SemanticsPropertyKey<Orientation> = SemanticsPropertyKey("divider-orientation")
    val variantKey: SemanticsPropertyKey<PieMode> = SemanticsPropertyKey("divider-variant")
}

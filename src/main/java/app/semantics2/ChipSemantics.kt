/*
 * Holds the custom semantics key that records a chip's button style variant.
 */
package app.semantics2

import androidx.compose.ui.semantics.SemanticsPropertyKey
import com.privomex.pie2.components.ButtonStyle

object ChipSemantics {
    val variantKey: SemanticsPropertyKey<ButtonStyle> = SemanticsPropertyKey("chip-variant")
}

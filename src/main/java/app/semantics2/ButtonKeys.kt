/*
 * Declares the three custom semantics keys that button semantics write: size, style variant and
 * width sizing, each bound to its value type.
 */
package app.semantics2

import androidx.compose.ui.semantics.SemanticsPropertyKey
import com.privomex.pie2.components.ComponentSize2
import com.privomex.pie2.components.ButtonStyle2
import com.privomex.pie2.components.Sizing

object ButtonKeys {
    val sizeKey = SemanticsPropertyKey<ComponentSize2>("button-size")
    val variantKey = SemanticsPropertyKey<ButtonStyle2>(name = "button-variant")
    val widthKey = SemanticsPropertyKey<Sizing>("button-width")
}

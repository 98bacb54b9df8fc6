/*
 * Declares the custom semantics keys for a spinner's size and color style variant.
 */
package app.semantics2

import androidx.compose.ui.semantics.SemanticsPropertyKey
import com.privomex.pie2.components.ComponentSize
import com.privomex.pie2.components.ColorStyle

object SpinnerKeys {
    val sizeKey = SemanticsPropertyKey<ComponentSize>("spinner-size")
    val variantKey = SemanticsPropertyKey<ColorStyle>("spinner-variant")
}

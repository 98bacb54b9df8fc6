package app.semantics2

import androidx.compose.ui.semantics.SemanticsPropertyKey
import com.privomex.pie2.components.ButtonSize
import com.privomex.pie2.components.ButtonVariant
import com.privomex.pie2.components.ButtonWidth

/**
 * These keys are set on every button node, whatever its state.
 */
object ButtonKeys {
    val sizeKey = SemanticsPropertyKey<ButtonSize>("button-size")
    val variantKey = SemanticsPropertyKey<ButtonVariant>(name = "button-variant")
    val widthKey = SemanticsPropertyKey<ButtonWidth>("button-width")
}

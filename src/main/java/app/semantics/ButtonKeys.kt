package app.semantics

import androidx.compose.ui.semantics.SemanticsPropertyKey
import com.privomex.pie.components.ButtonSize
import com.privomex.pie.components.ButtonVariant
import com.privomex.pie.components.ButtonWidth

/**
 * Semantics keys for Button attributes.
 */
object ButtonKeys {
    /**
     * One key per attribute; the "button-" prefix keeps these names apart from other components'
     * keys.
     */
    val sizeKey: SemanticsPropertyKey<ButtonSize> = SemanticsPropertyKey("button-size")
    val variantKey: SemanticsPropertyKey<ButtonVariant> = SemanticsPropertyKey("button-variant")
    val widthKey: SemanticsPropertyKey<ButtonWidth> = SemanticsPropertyKey("button-width")

}

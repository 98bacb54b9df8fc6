/*
 * Defines the three keys behind buttonSize, buttonVariant and buttonWidth; Modifier.button sets
 * all three on every call, whatever the control state, so each button node carries them.
 */
package app.semantics

import androidx.compose.ui.semantics.SemanticsPropertyKey
import com.privomex.pie.components.ButtonSize2
import com.privomex.pie.components.ButtonVariant2
import com.privomex.pie.components.ButtonWidth

/**
 * Semantics keys for Button attributes.
 */
object ButtonKeys {
    val sizeKey: SemanticsPropertyKey<ButtonSize2> = SemanticsPropertyKey("button-size")
    val variantKey: SemanticsPropertyKey<ButtonVariant2> = SemanticsPropertyKey("button-variant")
    val widthKey: SemanticsPropertyKey<ButtonWidth> = SemanticsPropertyKey("button-width")

}

/*
 * Declares the custom semantics keys behind the checkbox property extensions. Each name carries a
 * checkbox prefix, which keeps it apart from other components' keys.
 */
package app.semantics2

import androidx.compose.ui.semantics.SemanticsPropertyKey
import com.privomex.pie2.components.CheckState
import com.privomex.pie2.components.IconSize

object CheckboxSemantics {
    val errorStateKey: SemanticsPropertyKey<Boolean> = SemanticsPropertyKey("checkbox-errorState")
    val selectionStateKey: SemanticsPropertyKey<CheckState> = SemanticsPropertyKey("checkbox-selectionState")
    val sizeKey: SemanticsPropertyKey<IconSize> = SemanticsPropertyKey("checkbox-size")
}

package app.semantics2

import androidx.compose.ui.semantics.SemanticsPropertyKey
import com.privomex.pie2.components.CheckboxSelection
import com.privomex.pie2.components.CheckboxSize

/**
 * Each key's name carries a "checkbox-" prefix so it stays distinct from other components' keys.
 */
object CheckboxSemantics {
    val errorStateKey: SemanticsPropertyKey<Boolean> = SemanticsPropertyKey("checkbox-errorState")
    val selectionStateKey: SemanticsPropertyKey<CheckboxSelection> = SemanticsPropertyKey("checkbox-selectionState")
    val sizeKey: SemanticsPropertyKey<CheckboxSize> = SemanticsPropertyKey("checkbox-size")
}

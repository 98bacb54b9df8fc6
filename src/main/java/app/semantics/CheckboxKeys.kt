/*
 * Defines the three keys behind the checkbox semantics properties that Modifier.checkbox sets on
 * every call.
 */
package app.semantics

import androidx.compose.ui.semantics.SemanticsPropertyKey
import com.privomex.pie.components.CheckboxSelection
import com.privomex.pie.components.CheckboxSize

/**
 * Semantics keys for Checkbox attributes.
 */
object CheckboxKeys {
    /**
     * True only when the field state is FieldState.Error; every other state stores false.
     */
    val errorStateKey: SemanticsPropertyKey<Boolean> = SemanticsPropertyKey("checkbox-errorState")
    val selectionStateKey: SemanticsPropertyKey<CheckboxSelection> = SemanticsPropertyKey("checkbox-selectionState")
    val sizeKey: SemanticsPropertyKey<CheckboxSize> = SemanticsPropertyKey("checkbox-size")

}

/*
 * Records a checkbox's error flag, selection and size under custom semantics keys. It sets the
 * content description only when the label is invisible. Modifier.checkbox wraps a semantics block
 * that passes every argument to the private helper, which writes the properties onto the receiver.
 */
package app.semantics2

import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import com.privomex.pie2.components.AccessibleLabel
import com.privomex.pie2.components.CheckState
import com.privomex.pie2.components.IconSize
import com.privomex.pie2.components.CheckboxState

var SemanticsPropertyReceiver.checkboxErrorState: Boolean by CheckboxSemantics.errorStateKey

var SemanticsPropertyReceiver.checkboxSelectionState: CheckState by CheckboxSemantics.selectionStateKey

var SemanticsPropertyReceiver.checkboxSize: IconSize by CheckboxSemantics.sizeKey


/**
 * Adds accessibility semantics for a Checkbox component:
 * error state, selection and size. For an invisible label,
 * its content description is set with [contentDescription].
 */
fun Modifier.checkbox(
    label: AccessibleLabel,
    selection: CheckState,
    size: IconSize,
    state: CheckboxState,
): Modifier {
    return semantics {
        applyCheckboxSemantics(
            state = state,
            selection = selection,
            size = size,
            label = label,
            semantics = this
        )
    }
}

private fun applyCheckboxSemantics(
    state: CheckboxState,
    selection: CheckState,
    size: IconSize,
    label: AccessibleLabel,
    semantics: SemanticsPropertyReceiver
) {
    // This is true only for CheckboxState.Error; every other state records false rather than
    // leaving the key unset.
    semantics.checkboxErrorState = state == CheckboxState.Error
    semantics.checkboxSelectionState = selection
    semantics.checkboxSize = size

    // Other label kinds leave the content description untouched.
    if (label is AccessibleLabel.Invisible) {
        semantics.contentDescription = label.contentDescription
    }
}

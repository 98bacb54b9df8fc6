/*
 * Adds Compose accessibility semantics for selectable items and dropdowns. The selection modifier
 * gives the item a description, a checkbox or radio role from the selection type, and a click
 * action. The dropdown modifier stores the custom height property, then a combined description, a
 * state description and any error.
 */
package app.semantics2

import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.error
import androidx.compose.ui.semantics.onClick
import androidx.compose.ui.semantics.role
import androidx.compose.ui.semantics.selected
import androidx.compose.ui.semantics.stateDescription
import androidx.compose.ui.semantics.toggleableState
import androidx.compose.ui.state.ToggleableState
import com.privomex.pie2.components.AccessibilityDescriptor
import com.privomex.pie2.components.AssistiveTextData
import com.privomex.pie2.components.ButtonSize
import com.privomex.pie2.components.InputState
import com.privomex.pie2.components.SelectionState
import com.privomex.pie2.utils.hideDescendantsAndSetSemantics
import com.privomex.pie2.utils.mergeSemantics

/**
 * Reads and writes the dropdown height through DropdownKeys.dropdownHeightKey.
 */
var SemanticsPropertyReceiver.dropdownHeight by DropdownKeys.dropdownHeightKey

fun Modifier.describedSelection(
    contentDescription: String,
    onClick: () -> Unit,
    selected: Boolean,
    selectionType: SelectionState
) = this.hideDescendantsAndSetSemantics {
    this.contentDescription = contentDescription
    // Multiple selection reports a checkbox toggle state, where true maps to On and false to Off.
    // Single selection reports the selected flag instead.
    when (selectionType) {
        is SelectionState.Multiple -> {
            role = Role.Checkbox
            toggleableState = ToggleableState(selected)
        }

        is SelectionState.Single -> {
            role = Role.RadioButton
            this.selected = selected
        }
    }
    // The action returns true so the semantics framework treats the click as handled.
    onClick { onClick(); true }
}

fun Modifier.mergedDropdownSemantics(
    assistiveText: AssistiveTextData?,
    height: ButtonSize,
    label: AccessibilityDescriptor,
    stateDescription: String,
    state: InputState,
): Modifier = this.mergeSemantics {
    dropdownHeight = height
    role = Role.DropdownList
    
    // Build description from parts
    contentDescription = buildString {
        // appendLine puts each part on its own line. For example, label "Country" with assistive
        // text "Required" gives "Country\nRequired\n". A null assistive text leaves only the label
        // line.
        label.descriptor.text.let { appendLine(it) }
        assistiveText?.let { appendLine(it.text) }
    }
    
    // Add state description
    this.stateDescription = stateDescription
    
    // Add error state if any
    if (state is InputState.Error) {
        // A null message still marks the node as errored, with empty error text.
        error(state.message ?: "")
    }
}

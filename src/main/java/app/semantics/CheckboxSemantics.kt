package app.semantics

import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import com.privomex.pie.components.CheckboxLabel
import com.privomex.pie.components.CheckboxSelection
import com.privomex.pie.components.CheckboxSize
import com.privomex.pie.components.FieldState

/**
 * Exposes the checkbox error state, selection and size. An invisible label is set as the
 * content description.
 */
fun Modifier.checkbox(
    label: CheckboxLabel,
    selection: CheckboxSelection,
    size: CheckboxSize,
    state: FieldState,
): Modifier =
    semantics {
        // Only FieldState.Error maps to true; every other field state is reported as no error.
        checkboxErrorState = state == FieldState.Error
        checkboxSelectionState = selection
        checkboxSize = size
        // Only an invisible label sets a content description; a visible label leaves it unset
        // here.
        if (label is CheckboxLabel.InvisibleLabel) {
            contentDescription = label.contentDescription
        }
    }

/**
 * Semantics property holding whether the checkbox is in an error state.
 */
var SemanticsPropertyReceiver.checkboxErrorState by CheckboxKeys.errorStateKey

/**
 * Semantics property holding the checkbox selection.
 */
var SemanticsPropertyReceiver.checkboxSelectionState by CheckboxKeys.selectionStateKey

/**
 * Semantics property holding the checkbox size.
 */
var SemanticsPropertyReceiver.checkboxSize by CheckboxKeys.sizeKey

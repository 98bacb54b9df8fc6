/*
 * Writes a radio button's error flag into its semantics. When the label is invisible, it also
 * supplies the label's text as the content description.
 */
package app.semantics2

import androidx.annotation.VisibleForTesting
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import com.privomex.pie2.components.RadioButtonLabel
import com.privomex.pie2.components.RadioButtonState

/**
 * The error state of the RadioButton, used for accessibility purposes.
 */
@get:VisibleForTesting
var SemanticsPropertyReceiver.radioButtonErrorState: Boolean by RadioButtonKeys.radioButtonErrorState

internal fun Modifier.radioButtonSemantics(label: RadioButtonLabel, state: RadioButtonState) = semantics {
    // This is true only for RadioButtonState.Error. Every other state writes false, so the flag is
    // always present on the node.
    radioButtonErrorState = state == RadioButtonState.Error
    // Other label kinds set no content description here.
    if (label is RadioButtonLabel.InvisibleLabel) {
        contentDescription = label.contentDescription
    }
}

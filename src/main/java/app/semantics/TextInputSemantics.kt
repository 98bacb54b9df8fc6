/*
 * Builds one semantics block for a text input: it records the size and an integer mode under
 * TextInputTokens keys, uses the label as the content description, and turns the field state into
 * an error or disabled flag.
 */
package app.semantics

import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.disabled
import androidx.compose.ui.semantics.error
import androidx.compose.ui.semantics.semantics
import com.privomex.pie.components.AccessibleText
import com.privomex.pie.components.FieldState2
import com.privomex.pie.components.IconButtonDefaults
import com.privomex.pie.components.TextInputSize

fun SemanticsPropertyReceiver.setTextInputSize(size: TextInputSize) {
    this[TextInputTokens.textInputSizeKey] = size
}

fun SemanticsPropertyReceiver.setTextObfuscationMode(mode: Int) {
    this[TextInputTokens.textObfuscationModeKey] = mode
}

fun Modifier.textInputSemantics(
    assistiveText: IconButtonDefaults?,
    label: AccessibleText,
    size: TextInputSize,
    state: FieldState2,
    obfuscationMode: Int,
): Modifier {
    return semantics {
        setTextInputSize(size)
        setTextObfuscationMode(obfuscationMode)
        // The string template converts whatever getText returns into a String, so the description
        // is a String whatever text type the label gives.
        contentDescription = "${label.getText()}"

        // ErrorState sets an error description, which is empty when its message is null;
        // ReadOnlyState and DisabledState are both reported as disabled; any other state adds
        // nothing.
        when (state) {
            is FieldState2.ErrorState -> error(state.message ?: "")
            is FieldState2.ReadOnlyState, is FieldState2.DisabledState -> disabled()
            else -> Unit
        }
    }
}

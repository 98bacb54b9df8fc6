package app.semantics2

import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.disabled
import androidx.compose.ui.semantics.error
import androidx.compose.foundation.text.input.TextFieldLineLimits
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.semantics
import com.privomex.pie2.components.AssistiveTextData
import com.privomex.pie2.components.FieldState
import com.privomex.pie2.components.Label
import com.privomex.pie2.components.SegmentedSize

var SemanticsPropertyReceiver.lineLimitsMode: TextFieldLineLimits by TextInputSemantics.lineLimitsKey
var SemanticsPropertyReceiver.textInputSize: SegmentedSize by TextInputSemantics.sizeKey
var SemanticsPropertyReceiver.textObfuscationMode: Int by TextInputSemantics.obfuscationModeKey


/**
 * Adds accessibility semantics for a text input component.
 *
 * - Joins the label and the optional assistive text, one per line, and sets them with [contentDescription].
 * - Sets [disabled] if the component is disabled or read-only.
 * - Sets the error message with [error] if the component is in error state.
 */
fun Modifier.textInputSemantics(
    assistiveText: AssistiveTextData?,
    label: Label,
    lineLimits: TextFieldLineLimits,
    size: SegmentedSize,
    state: FieldState,
    obfuscationMode: Int,
): Modifier = semantics {
    applyTextInputSemantics(
        lineLimits, size, obfuscationMode, state, label, assistiveText, this
    )
}

private fun applyTextInputSemantics(
    lineLimits: TextFieldLineLimits,
    size: SegmentedSize,
    obfuscationMode: Int,
    state: FieldState,
    label: Label,
    assistiveText: AssistiveTextData?,
    semantics: SemanticsPropertyReceiver,
) {
    semantics.lineLimitsMode = lineLimits
    semantics.textInputSize = size
    semantics.textObfuscationMode = obfuscationMode

    // The result always ends with a newline. For example, label "Email" with assistive text
    // "Required" gives "Email\nRequired\n", and without assistive text it gives "Email\n".
    val builder = StringBuilder()

    builder.append(label.data.text)
    builder.appendLine()

    // Only null skips this line; empty assistive text still adds a blank line.
    if (assistiveText != null) {
        builder.append(assistiveText.text)
        builder.appendLine()
    }

    semantics.contentDescription = builder.toString()

    when (state) {
        FieldState.Enabled -> Unit
        is FieldState.Error -> semantics.error(state.message.orEmpty())
        // Read-only fields get the same call as disabled ones.
        FieldState.Disabled,
        FieldState.ReadOnly -> semantics.disabled()
    }
}

package app.semantics2

import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import com.privomex.pie2.components.ActionState
import com.privomex.pie2.components.ButtonStyle

var SemanticsPropertyReceiver.chipVariant: ButtonStyle by ChipSemantics.variantKey

/**
 * Add accessibility semantics for a Chip component.
 *
 * Sets the variant property. While loading, the label and the
 * optional loading description are set with [contentDescription].
 */
fun Modifier.chip(label: String, state: ActionState, variant: ButtonStyle): Modifier {
    return semantics { applyChipSemantics(variant, state, label, this) }
}

private fun applyChipSemantics(
    variant: ButtonStyle,
    state: ActionState,
    label: String,
    semantics: SemanticsPropertyReceiver
) {
    // The variant is set in every state, before the loading check.
    semantics.chipVariant = variant
    if (state is ActionState.Loading) {
        // For example, label "Filter" with description "Loading" gives "Filter\nLoading\n". A null
        // or empty description is left out, so no blank line appears.
        val contentDescription = buildString {
            append(label)
            appendLine()
            if (!state.contentDescription.isNullOrEmpty()) {
                append(state.contentDescription)
                appendLine()
            }
        }
        semantics.contentDescription = contentDescription
    }
}

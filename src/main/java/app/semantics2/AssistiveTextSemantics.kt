/*
 * Adds a typed receiver property delegated to the variant key, plus a modifier that writes the
 * given variant into a non-merging semantics node.
 */
package app.semantics2

import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.semantics
import com.privomex.pie2.components.AssistiveTextVariant

// --- assistiveTextVariant
var SemanticsPropertyReceiver.assistiveTextVariant by AssistiveTextKeys.variantKey

fun Modifier.assistiveText(
    variant: AssistiveTextVariant,
) = semantics(mergeDescendants = false) {
    assistiveTextVariant = variant
}

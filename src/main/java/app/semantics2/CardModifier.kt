/*
 * Attaches card semantics to a modifier. It records the card variant under a custom semantics key,
 * and adds the standard disabled flag only when the state is Disabled.
 */
package app.semantics2

import androidx.compose.ui.semantics.disabled
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.semantics
import com.privomex.pie2.components.ButtonStyle3
import com.privomex.pie2.components.PieEnabledState

var SemanticsPropertyReceiver.cardVariant: ButtonStyle3 by CardSemantics.cardVariantKey

fun Modifier.card(
    state: PieEnabledState,
    variant: ButtonStyle3,
): Modifier {
    return semantics { applyCardSemantics(state, variant, this) }
}

private fun applyCardSemantics(
    state: PieEnabledState,
    variant: ButtonStyle3,
    semantics: SemanticsPropertyReceiver
) {
    // Any other state adds no disabled flag, so the node stays enabled for accessibility.
    if (state == PieEnabledState.Disabled) {
        semantics.disabled()
    }
    semantics.cardVariant = variant
}

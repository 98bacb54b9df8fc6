package app.semantics

import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.collapse
import androidx.compose.ui.semantics.expand
import androidx.compose.ui.semantics.semantics
import com.privomex.pie.components.AccordionVariant

/**
 * Exposes the accordion variant and a collapse action (when [expanded]) or an expand action
 * (otherwise); both call [toggle] and report the action as handled.
 */
fun Modifier.accordion(
    expanded: Boolean,
    toggle: () -> Unit,
    variant: AccordionVariant
): Modifier = semantics {
    accordionVariant = variant
    // Only the action matching the current state is exposed; both call the same toggle and return
    // true to report the action handled.
    if (expanded) collapse { toggle(); true } else expand { toggle(); true }
}

/**
 * Semantics property holding the accordion variant.
 */
var SemanticsPropertyReceiver.accordionVariant by AccordionTokens.accordionVariantKey

/*
 * Adds accordion semantics to a modifier. It records the variant under a custom key and exposes
 * one expand or collapse accessibility action, and that action calls the same toggle.
 */
package app.semantics2

import androidx.annotation.VisibleForTesting
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.collapse
import androidx.compose.ui.semantics.expand
import androidx.compose.ui.semantics.semantics
import com.privomex.pie2.components.AccordionVariant

/**
 * The variant of the Accordion, used for accessibility purposes.
 */
@get:VisibleForTesting
internal var SemanticsPropertyReceiver.accordionVariant: AccordionVariant by AccordionKeys.accordionVariant

internal fun Modifier.accordion(
    expanded: Boolean,
    toggle: () -> Unit,
    variant: AccordionVariant,
) = semantics {
    accordionVariant = variant
    // Only the action that fits the current state is offered: expanded=true offers collapse.
    // Either action runs toggle and returns true to report success.
    if (expanded) {
        collapse {
            toggle()
            true
        }
    } else {
        expand {
            toggle()
            true
        }
    }
}

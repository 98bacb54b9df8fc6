/*
 * Holds the semantics key under which an accordion's variant is stored on its node.
 */
package app.semantics2

import androidx.compose.ui.semantics.SemanticsPropertyKey
import com.privomex.pie2.components.AccordionVariant

internal object AccordionKeys {
    val accordionVariant: SemanticsPropertyKey<AccordionVariant> = SemanticsPropertyKey("accordion-variant")
}

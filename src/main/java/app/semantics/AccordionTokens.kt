/*
 * Declares one semantics key, named "accordion-variant", that stores a node's AccordionStyle
 * value.
 */
package app.semantics

import androidx.compose.ui.semantics.SemanticsPropertyKey
import com.privomex.pie.components.AccordionStyle

internal object AccordionTokens {
    val accordionVariantKey = SemanticsPropertyKey<AccordionStyle>("accordion-variant")
}

/*
 * Declares the custom semantics key that carries an assistive text variant on a node.
 */
package app.semantics2

import androidx.compose.ui.semantics.SemanticsPropertyKey
import com.privomex.pie2.components.AssistiveTextVariant

object AssistiveTextKeys {
    val variantKey = SemanticsPropertyKey<AssistiveTextVariant>("assistiveText-variant")
}

/*
 * Holds the one key behind the assistiveTextVariant semantics property, written by
 * Modifier.assistiveText on every call.
 */
package app.semantics

import androidx.compose.ui.semantics.SemanticsPropertyKey
import com.privomex.pie.components.AssistiveTextVariant

/**
 * Semantics keys for AssistiveText attributes.
 */
object AssistiveTextVariantKey {
    val variantKey: SemanticsPropertyKey<AssistiveTextVariant> = SemanticsPropertyKey("assistiveText-variant")
}

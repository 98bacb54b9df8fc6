package app.semantics

import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.semantics
import com.privomex.pie.components.AssistiveTextVariant

/**
 * Exposes the assistive text variant.
 */
fun Modifier.assistiveText(variant: AssistiveTextVariant): Modifier =
    semantics {
        // Only the variant is set here; no description or action is added.
        assistiveTextVariant = variant
    }

/**
 * Semantics property holding the assistive text variant.
 */
var SemanticsPropertyReceiver.assistiveTextVariant by AssistiveTextVariantKey.variantKey

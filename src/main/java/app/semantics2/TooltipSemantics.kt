/*
 * Records a tooltip's variant in its semantics through a key from TooltipKeys and adds no other
 * accessibility properties.
 */
package app.semantics2

import androidx.annotation.VisibleForTesting
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.semantics
import com.privomex.pie2.components.TooltipVariant

/**
 * The variant of a Tooltip, used for accessibility purposes.
 */
@get:VisibleForTesting
internal var SemanticsPropertyReceiver.tooltipVariant: TooltipVariant by TooltipKeys.tooltipVariantKey

/**
 * Adds to semantics set by other modifiers on the same node instead of replacing them.
 */
internal fun Modifier.tooltipSemantics(variant: TooltipVariant): Modifier = semantics {
    tooltipVariant = variant
}

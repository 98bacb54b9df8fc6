/*
 * Declares the semantics key for a tooltip's variant, visible only inside this module.
 */
package app.semantics2

import androidx.compose.ui.semantics.SemanticsPropertyKey
import com.privomex.pie2.components.TooltipVariant

internal object TooltipKeys {
    val tooltipVariantKey = SemanticsPropertyKey<TooltipVariant>("tooltip-variant")
}

/*
 * Records a list item's variant in its semantics and, when the item is not enabled, also marks the
 * node disabled.
 */
package app.semantics2

import androidx.annotation.VisibleForTesting
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.disabled
import androidx.compose.ui.semantics.semantics
import com.privomex.pie2.components.ListItemVariant

internal var SemanticsPropertyReceiver.listItemVariant: ListItemVariant by ListItemKeys.listItemVariant

/**
 * A second semantics block is chained only when enabled is false, so enabled items carry no
 * disabled property.
 */
@VisibleForTesting
internal fun Modifier.listItemSemantics(enabled: Boolean, variant: ListItemVariant): Modifier = semantics {
    listItemVariant = variant
}.run { if (!enabled) semantics { disabled() } else this }

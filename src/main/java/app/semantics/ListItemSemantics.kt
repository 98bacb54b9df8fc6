/*
 * Marks a list item's node with its variant and, when the item is disabled, the standard disabled
 * flag.
 */
package app.semantics

import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.disabled
import androidx.compose.ui.semantics.semantics
import com.privomex.pie.components.ListItemVariant

internal var SemanticsPropertyReceiver.listItemVariant by ListItemKeys.listItemVariantKey

/**
 * Applies ListItem-specific semantic properties.
 */
internal fun Modifier.listItemSemantics(
    enabled: Boolean,
    variant: ListItemVariant
): Modifier = semantics(mergeDescendants = false) {
    listItemVariant = variant
}.then(
    if (!enabled) Modifier.semantics(mergeDescendants = false) { disabled() }
    else Modifier
)

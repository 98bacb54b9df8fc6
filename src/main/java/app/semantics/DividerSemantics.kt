/*
 * Tags a node with its divider orientation and variant as custom semantics properties, so both
 * values can be read back from the semantics tree.
 */
package app.semantics

import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.semantics
import com.privomex.pie.components.DividerOrientation
import com.privomex.pie.components.DividerVariant

internal var SemanticsPropertyReceiver.dividerOrientation by DividerKeys.orientationKey
internal var SemanticsPropertyReceiver.dividerVariant by DividerKeys.variantKey

/**
 * Adds a non-merging semantics block that writes both keys on every call, so neither key is ever
 * left unset on a divider.
 */
fun Modifier.dividerSemantics(
    orientation: DividerOrientation,
    variant: DividerVariant
): Modifier = semantics(mergeDescendants = false) {
    dividerOrientation = orientation
    dividerVariant = variant
}

/*
 * Tags a node with its size and variant through the TagTokens keys, and marks it disabled when the
 * enabled flag is false, all from one Modifier extension.
 */
package app.semantics

import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.disabled
import androidx.compose.ui.semantics.semantics
import com.privomex.pie.components.TagSize
import com.privomex.pie.components.TagVariant

fun SemanticsPropertyReceiver.setTagSize(size: TagSize) {
    this[TagTokens.tagSizeKey] = size
}

fun SemanticsPropertyReceiver.setTagVariant(variant: TagVariant) {
    this[TagTokens.tagVariantKey] = variant
}

fun Modifier.tag(
    enabled: Boolean,
    size: TagSize,
    variant: TagVariant,
): Modifier = semantics(mergeDescendants = true) {
    setTagSize(size)
    setTagVariant(variant)
}.let { semantics ->
    if (enabled) {
        semantics
    } else {
        semantics.semantics {
            disabled()
        }
    }
}

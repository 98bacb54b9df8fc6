package app.semantics2

import androidx.compose.ui.semantics.disabled
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.semantics
import com.privomex.pie2.components.TagSize
import com.privomex.pie2.components.PieVariant

/**
 * Value is stored under TagKeys.sizeKey, so writing it replaces any earlier size on the same node.
 */
var SemanticsPropertyReceiver.tagSize: TagSize by TagKeys.sizeKey

var SemanticsPropertyReceiver.tagVariant: PieVariant by TagKeys.variantKey


/**
 * Add accessibility semantics for a Tag component.
 *
 * The semantics of children are merged. A tag that is not
 * enabled additionally gets [disabled] on top of that.
 */
fun Modifier.tag(
    enabled: Boolean,
    size: TagSize,
    variant: PieVariant,
): Modifier {
    // Children's semantics are folded into this node, so the tag is read out as one element.
    val withMerged = semantics(
        mergeDescendants = true,
    ) { applyTagSemantics(size, variant, this) }

    return if (enabled) {
        withMerged
    } else {
        // The disabled block is added on top of the merged node rather than replacing it, so size
        // and variant stay set.
        withMerged.semantics(
            properties = TagDisabledSemantics
        )
    }
}

private fun applyTagSemantics(size: TagSize, variant: PieVariant, semantics: SemanticsPropertyReceiver) {
    semantics.tagSize = size
    semantics.tagVariant = variant
}

/**
 * A single function object is reused on every call instead of allocating a new lambda each time.
 */
private object TagDisabledSemantics : (SemanticsPropertyReceiver) -> Unit {
    override fun invoke(semantics: SemanticsPropertyReceiver) {
        semantics.disabled()
    }
}

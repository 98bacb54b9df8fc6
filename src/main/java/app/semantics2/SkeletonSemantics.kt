package app.semantics2

import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.semantics
import com.privomex.pie2.components.SkeletonColor
import com.privomex.pie2.components.ButtonShape

// --- skeletonColor
var SemanticsPropertyReceiver.skeletonColor by SkeletonKeys.colorKey

// --- skeletonVariant
var SemanticsPropertyReceiver.skeletonVariant by SkeletonKeys.variantKey

// --- skeletonVisible
var SemanticsPropertyReceiver.skeletonVisible by SkeletonKeys.visibleKey

/**
 * Both branches set the same three values. Only whether descendants are cleared differs.
 */
fun Modifier.skeleton(
    color: SkeletonColor,
    variant: ButtonShape,
    visible: Boolean,
): Modifier {
    // While the skeleton is visible, the semantics are cleared and replaced, so the accessibility hierarchy does
    // not traverse any descendants and the whole group is a single skeleton.

    // While the skeleton is NOT visible, the semantics (skeletonVisible=false) are added but the descendants stay
    // reachable, so the underlying content shows normally.
    return if (visible) clearAndSetSemantics {
        skeletonColor = color
        skeletonVariant = variant
        // Always true here, since this branch runs only when visible.
        skeletonVisible = visible
    } else semantics(mergeDescendants = false) {
        skeletonColor = color
        skeletonVariant = variant
        // Always false here, but color and variant are still reported.
        skeletonVisible = visible
    }
}

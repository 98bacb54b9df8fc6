/*
 * Replaces a skeleton placeholder's semantics with only its color, variant and visibility
 * properties.
 */
package app.semantics

import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.clearAndSetSemantics
import com.privomex.pie.components.SkeletonColor
import com.privomex.pie.components.SkeletonVariant

internal var SemanticsPropertyReceiver.skeletonColor by SkeletonKeys.skeletonColorKey
internal var SemanticsPropertyReceiver.skeletonVariant by SkeletonKeys.skeletonVariantKey
internal var SemanticsPropertyReceiver.skeletonVisible by SkeletonKeys.skeletonVisibleKey

/**
 * Applies Skeleton-specific semantic properties.
 */
internal fun Modifier.skeletonSemantics(
    color : SkeletonColor,
    variant: SkeletonVariant,
    visible : Boolean
): Modifier = clearAndSetSemantics {
    skeletonColor = color
    skeletonVariant = variant
    skeletonVisible = visible
}

/*
 * Declares the semantics keys for a skeleton placeholder's color, variant and visibility flag,
 * each typed to its matching value.
 */
package app.semantics

import androidx.compose.ui.semantics.SemanticsPropertyKey
import com.privomex.pie.components.SkeletonColor
import com.privomex.pie.components.SkeletonVariant

object SkeletonKeys {
    val skeletonColorKey = SemanticsPropertyKey<SkeletonColor>("skeleton-color")
    val skeletonVariantKey = SemanticsPropertyKey<SkeletonVariant>("skeleton-variant")
    val skeletonVisibleKey = SemanticsPropertyKey<Boolean>("skeleton-visible")
}

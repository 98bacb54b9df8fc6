/*
 * Declares the custom semantics keys for a skeleton's color, shape variant and visibility flag,
 * the last one typed as Boolean.
 */
package app.semantics2

import androidx.compose.ui.semantics.SemanticsPropertyKey
import com.privomex.pie2.components.SkeletonColor
import com.privomex.pie2.components.ButtonShape

object SkeletonKeys {
    val colorKey = SemanticsPropertyKey<SkeletonColor>("skeleton-color")
    val variantKey = SemanticsPropertyKey<ButtonShape>("skeleton-variant")
    val visibleKey = SemanticsPropertyKey<Boolean>("skeleton-visible")
}

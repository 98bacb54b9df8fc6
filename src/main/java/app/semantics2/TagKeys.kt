/*
 * Declares the custom semantics keys that carry a tag's size and variant on its node.
 */
package app.semantics2

import androidx.compose.ui.semantics.SemanticsPropertyKey
import com.privomex.pie2.components.PieVariant
import com.privomex.pie2.components.TagSize

object TagKeys {
    val sizeKey = SemanticsPropertyKey<TagSize>("tag-size")
    val variantKey = SemanticsPropertyKey<PieVariant>("tag-variant")
}

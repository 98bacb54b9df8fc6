/*
 * Semantics keys for a tag's size and variant, written by setTagSize and setTagVariant and read
 * back through the same key objects.
 */
package app.semantics

import androidx.compose.ui.semantics.SemanticsPropertyKey
import com.privomex.pie.components.TagSize
import com.privomex.pie.components.TagVariant

internal object TagTokens {
    val tagSizeKey = SemanticsPropertyKey<TagSize>("tag-size")
    val tagVariantKey = SemanticsPropertyKey<TagVariant>("tag-variant")
}

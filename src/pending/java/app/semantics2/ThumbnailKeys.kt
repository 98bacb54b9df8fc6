/*
 * Declares the semantics keys that store a thumbnail's aspect ratio and variant.
 */
package app.semantics2

import androidx.compose.ui.semantics.SemanticsPropertyKey
import com.privomex.pie2.components.AspectRatio
import com.privomex.pie2.components.ThumbnailVariant

object ThumbnailKeys {

    val thumbnailAspectRatioKey = SemanticsPropertyKey<AspectRatio>("thumbnail-aspectRatio")
    val thumbnailVariantKey = SemanticsPropertyKey<ThumbnailVariant>("thumbnail-variant")
}

/*
 * Exposes a thumbnail's aspect ratio and variant as custom semantics properties, backed by the
 * keys in ThumbnailKeys.
 */
package app.semantics2

import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.semantics
import com.privomex.pie2.components.AspectRatio
import com.privomex.pie2.components.ThumbnailVariant

var SemanticsPropertyReceiver.thumbnailAspectRatio by
    ThumbnailKeys.thumbnailAspectRatioKey

var SemanticsPropertyReceiver.thumbnailVariant by
    ThumbnailKeys.thumbnailVariantKey

/**
 * Both values are required and always written, so every thumbnail node using this modifier carries
 * both entries.
 */
fun Modifier.thumbnailSemantics(
    aspectRatio: AspectRatio,
    variant: ThumbnailVariant
): Modifier = semantics {
    thumbnailAspectRatio = aspectRatio
    thumbnailVariant = variant
}

/*
 * Exposes a floating action button's variant, and its size when the content spec provides one, as
 * custom semantics properties.
 */
package app.semantics2

import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.semantics
import com.privomex.pie2.components.AvatarSpec
import com.privomex.pie2.components.ButtonEmphasis

var SemanticsPropertyReceiver.fabSize by FabKeys.fabSize

var SemanticsPropertyReceiver.fabVariant by FabKeys.fabVariant

fun Modifier.fabSemantics(content: AvatarSpec, variant: ButtonEmphasis): Modifier =
    semantics {
        // Only Compact content carries a size. Any other AvatarSpec leaves fabSize unset on the
        // node.
        if (content is AvatarSpec.Compact) {
            fabSize = content.size
        }
        fabVariant = variant
    }

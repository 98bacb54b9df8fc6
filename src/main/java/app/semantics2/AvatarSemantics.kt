/*
 * Writes an avatar's colour, emphasis, size and variant as custom semantics properties on a node,
 * where the semantics tree can read them back, and adds the standard disabled flag when the avatar
 * is not enabled. Each property extension reads and writes through its AvatarKeys key, and
 * Modifier.avatar sets all four in one block.
 */
package app.semantics2

import androidx.compose.ui.semantics.disabled
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.semantics
import com.privomex.pie2.components.PieAvatarColor
import com.privomex.pie2.components.Emphasis
import com.privomex.pie2.components.PieSize
import com.privomex.pie2.components.PieAvatarVariant

var SemanticsPropertyReceiver.avatarColor by AvatarKeys.colorKey

var SemanticsPropertyReceiver.avatarEmpasis by AvatarKeys.emphasisKey

var SemanticsPropertyReceiver.avatarSize by AvatarKeys.sizeKey

var SemanticsPropertyReceiver.avatarVariant by AvatarKeys.variantKey

fun Modifier.avatar(
    color: PieAvatarColor, emphasis: Emphasis, enabled: Boolean, size: PieSize, variant: PieAvatarVariant
): Modifier {
    // The styling keys always apply. The disabled block is chained on only when enabled is false;
    // otherwise the empty Modifier adds nothing.
    return semantics(mergeDescendants = false) {
        // With mergeDescendants false, these values stay on this node and children keep their own
        // semantics.
        avatarColor = color
        avatarEmpasis = emphasis
        avatarSize = size
        avatarVariant = variant
    }.then(
        if (!enabled) Modifier.semantics(mergeDescendants = false) {
            this.disabled()
        } else Modifier
    )
}

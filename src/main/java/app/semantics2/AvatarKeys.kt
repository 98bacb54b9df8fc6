/*
 * Declares four custom semantics keys, one each for avatar color, emphasis, size and variant, each
 * typed to its value so that reads and writes are type-checked.
 */
package app.semantics2

import androidx.compose.ui.semantics.SemanticsPropertyKey
import com.privomex.pie2.components.PieAvatarColor
import com.privomex.pie2.components.Emphasis
import com.privomex.pie2.components.PieSize
import com.privomex.pie2.components.PieAvatarVariant

object AvatarKeys {
    val colorKey = SemanticsPropertyKey<PieAvatarColor>("avatar-color")
    val emphasisKey = SemanticsPropertyKey<Emphasis>("avatar-emphasis")
    val sizeKey = SemanticsPropertyKey<PieSize>("avatar-size")
    val variantKey = SemanticsPropertyKey<PieAvatarVariant>("avatar-variant")
}

package app.semantics2

import androidx.compose.ui.semantics.SemanticsPropertyKey
import com.privomex.pie2.components.AvatarColor
import com.privomex.pie2.components.AvatarEmphasis
import com.privomex.pie2.components.AvatarSize
import com.privomex.pie2.components.AvatarVariant

/**
 * One key per styling parameter of the avatar. Enabled has no key and goes through a separate
 * block.
 */
object AvatarKeys {
    val colorKey = SemanticsPropertyKey<AvatarColor>("avatar-color")
    val emphasisKey = SemanticsPropertyKey<AvatarEmphasis>("avatar-emphasis")
    val sizeKey = SemanticsPropertyKey<AvatarSize>("avatar-size")
    val variantKey = SemanticsPropertyKey<AvatarVariant>("avatar-variant")
}

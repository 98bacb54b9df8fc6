/*
 * Declares two semantics keys that record a floating action button's icon size and emphasis on its
 * semantics node.
 */
package app.semantics2

import androidx.compose.ui.semantics.SemanticsPropertyKey
import com.privomex.pie2.components.AvatarSpec
import com.privomex.pie2.components.ButtonEmphasis

internal object FabKeys {
    val fabSize: SemanticsPropertyKey<AvatarSpec.IconSize> = SemanticsPropertyKey("fab-size")
    val fabVariant: SemanticsPropertyKey<ButtonEmphasis> = SemanticsPropertyKey("fab-variant")
}

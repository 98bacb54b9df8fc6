/*
 * Defines the two keys behind badgeSize and badgeVariant, which Modifier.badge sets in a semantics
 * block ahead of hiding descendants.
 */
package app.semantics

import androidx.compose.ui.semantics.SemanticsPropertyKey
import com.privomex.pie.components.BadgeSize
import com.privomex.pie.components.BadgeVariant

/**
 * Semantics keys for Badge attributes.
 */
object BadgeKeys {
    val sizeKey: SemanticsPropertyKey<BadgeSize> = SemanticsPropertyKey("badge-size")
    val variantKey: SemanticsPropertyKey<BadgeVariant> = SemanticsPropertyKey("badge-variant")
}

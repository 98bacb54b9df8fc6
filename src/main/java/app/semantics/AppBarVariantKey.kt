/*
 * Holds the one key instance behind the appBarVariant semantics property set by Modifier.appBar.
 */
package app.semantics

import androidx.compose.ui.semantics.SemanticsPropertyKey
import com.privomex.pie.components.AppBarVariant

/**
 * Semantics keys for AppBar attributes.
 */
object AppBarVariantKey {
    val variantKey: SemanticsPropertyKey<AppBarVariant> = SemanticsPropertyKey("appBar-variant")

}

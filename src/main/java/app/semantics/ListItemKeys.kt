/*
 * Declares the semantics key that stores a list item's variant on its node.
 */
package app.semantics

import androidx.compose.ui.semantics.SemanticsPropertyKey
import com.privomex.pie.components.ListItemVariant

object ListItemKeys {
    val listItemVariantKey = SemanticsPropertyKey<ListItemVariant>("listItem-variant")
}

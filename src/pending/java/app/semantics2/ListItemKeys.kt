/*
 * Declares the semantics key that records a list item's variant.
 */
package app.semantics2

import androidx.compose.ui.semantics.SemanticsPropertyKey
import com.privomex.pie2.components.ListItemVariant

internal object ListItemKeys {
    val listItemVariant: SemanticsPropertyKey<ListItemVariant> = SemanticsPropertyKey("listItem-variant")
}

/*
 * Declares the typed semantics keys under which an icon button's size and variant are stored on
 * its node.
 */
package app.semantics

import androidx.compose.ui.semantics.SemanticsPropertyKey
import com.privomex.pie.components.IconButtonSize
import com.privomex.pie.components.IconButtonVariant

object IconButtonKeys {
    val iconButtonSizeKey = SemanticsPropertyKey<IconButtonSize>("iconButton-size")
    val iconButtonVariantKey = SemanticsPropertyKey<IconButtonVariant>("iconButton-variant")

}

/*
 * Declares the two semantics keys that iconButtonSemantics writes an icon button's size and
 * variant into.
 */
package app.semantics2

import androidx.compose.ui.semantics.SemanticsPropertyKey
import com.privomex.pie2.components.IconButtonSize
import com.privomex.pie2.components.ButtonVariant

/**
 * Keys for semantics properties specific to IconButton.
 */
internal object IconButtonKeys {
    val iconButtonSize: SemanticsPropertyKey<IconButtonSize> = SemanticsPropertyKey("iconButton-size")
    val iconButtonVariant: SemanticsPropertyKey<ButtonVariant> = SemanticsPropertyKey("iconButton-variant")
}

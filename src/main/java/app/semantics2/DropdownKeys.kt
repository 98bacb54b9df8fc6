/*
 * Declares the semantics key that stores a dropdown's button size.
 */
package app.semantics2

import androidx.compose.ui.semantics.SemanticsPropertyKey
import com.privomex.pie2.components.ButtonSize

// Semantics keys
object DropdownKeys {
    val dropdownHeightKey = SemanticsPropertyKey<ButtonSize>(
        name = "dropdown-height"
    )
}

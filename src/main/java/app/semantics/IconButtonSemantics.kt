/*
 * Builds an icon button's semantics: one combined content description, the icon id, and custom
 * size and variant properties, all applied through hideDescendantsAndSetSemantics.
 */
package app.semantics

import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.contentDescription
import com.privomex.pie.components.IconButtonSize
import com.privomex.pie.components.IconButtonState
import com.privomex.pie.components.IconButtonVariant
import com.privomex.pie.components.IconDescriptor
import com.privomex.pie.utils.hideDescendantsAndSetSemantics

internal var SemanticsPropertyReceiver.iconButtonSize by IconButtonKeys.iconButtonSizeKey
internal var SemanticsPropertyReceiver.iconButtonVariant by IconButtonKeys.iconButtonVariantKey

/**
 * Applies IconButton-specific semantic properties.
 */
internal fun Modifier.iconButtonSemantics(
    icon: IconDescriptor,
    size: IconButtonSize,
    state : IconButtonState,
    variant: IconButtonVariant
): Modifier = hideDescendantsAndSetSemantics {
    // The description starts with the icon's own description and adds the state's message only
    // while loading and only when that message is non-empty; for example, "Refresh" and "Loading"
    // give "Refresh, Loading".
    contentDescription = buildString {
        append(icon.contentDescription)
        if (state is IconButtonState.Loading && !state.contentDescription.isNullOrEmpty()) {
            append(", ")
            append(state.contentDescription)
        }
    }

    // Records the icon id through setIconToken next to the size and variant values.
    setIconToken(icon.id)
    iconButtonSize = size
    iconButtonVariant = variant
}

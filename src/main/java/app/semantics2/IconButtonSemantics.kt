package app.semantics2

import androidx.annotation.VisibleForTesting
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.contentDescription
import com.privomex.pie2.components.IconButtonSize
import com.privomex.pie2.components.ButtonVariant
import com.privomex.pie2.components.LoadingState
import com.privomex.pie2.components.PieIcon
import com.privomex.pie2.utils.hideDescendantsAndSetSemantics

/**
 * The size of the IconButton, used for accessibility purposes.
 */
@get:VisibleForTesting
internal var SemanticsPropertyReceiver.iconButtonSize: IconButtonSize by IconButtonKeys.iconButtonSize

/**
 * The variant of IconButton, used for accessibility purposes.
 */
@get:VisibleForTesting
internal var SemanticsPropertyReceiver.iconButtonVariant: ButtonVariant by IconButtonKeys.iconButtonVariant

/**
 * Applies accessibility properties for an [IconButton] component to a [Modifier].
 *
 * @param icon The [PieIcon] associated with the button, used for the icon asset identifier.
 * @param size The [IconButtonSize] for accessibility purposes.
 * @param state The [LoadingState] to determine the content description.
 * @param variant The [IconButtonVariant] for accessibility purposes.
 */
internal fun Modifier.iconButtonSemantics(
    icon: PieIcon,
    size: IconButtonSize,
    state: LoadingState,
    variant: ButtonVariant,
): Modifier = this.hideDescendantsAndSetSemantics {
    // The description is the icon text, then the loading text while loading; each part ends in a
    // newline, e.g. "Close\nLoading\n".
    val contentDescription = buildString {
        append(icon.contentDescription)
        append('\n')
        // A null or empty loading description adds nothing, so no blank line is appended.
        if (state is LoadingState.Loading && !state.contentDescription.isNullOrEmpty()) {
            append(state.contentDescription)
            append('\n')
        }
    }
    this.contentDescription = contentDescription
    iconToken = icon.painter.getResId()
    // Size and variant are always set, whatever the loading state.
    iconButtonSize = size
    iconButtonVariant = variant
}

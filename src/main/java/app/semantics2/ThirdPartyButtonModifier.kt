/*
 * Records a third-party button's provider and width under custom semantics keys. While the button
 * is loading, it replaces the content description with the label plus an optional loading
 * description. The public modifier only wraps a semantics block that passes its arguments to the
 * private helper.
 */
package app.semantics2

import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import com.privomex.pie2.components.ButtonState
import com.privomex.pie2.components.SocialProvider
import com.privomex.pie2.components.WidthMode

var SemanticsPropertyReceiver.thirdPartyButtonProvider: SocialProvider by ThirdPartyButtonSemantics.providerKey

var SemanticsPropertyReceiver.thirdPartyButtonWidth: WidthMode by ThirdPartyButtonSemantics.widthKey

/**
 * Adds accessibility semantics for a Third-Party Button component.
 *
 * Sets the provider and width properties. While loading, the label and
 * the optional loading description are set with [contentDescription].
 */
fun Modifier.thirdPartyButton(
    label: String,
    provider: SocialProvider,
    state: ButtonState,
    width: WidthMode,
): Modifier {
    return semantics { applyThirdPartyButtonSemantics(provider, width, state, label, this) }
}

private fun applyThirdPartyButtonSemantics(
    provider: SocialProvider,
    width: WidthMode,
    state: ButtonState,
    label: String,
    semantics: SemanticsPropertyReceiver,
) {
    semantics.thirdPartyButtonProvider = provider
    semantics.thirdPartyButtonWidth = width

    // Outside the Loading state no content description is set here.
    if (state is ButtonState.Loading) {
        val contentDescription = buildString {
            append(label)
            appendLine()
            // A null or empty loading description is skipped. For example, label "Continue" with
            // no description yields "Continue\n", and with "Please wait" it yields
            // "Continue\nPlease wait\n", so each part ends in a newline.
            if (!state.contentDescription.isNullOrEmpty()) {
                append(state.contentDescription)
                appendLine()
            }
        }
        semantics.contentDescription = contentDescription
    }
}

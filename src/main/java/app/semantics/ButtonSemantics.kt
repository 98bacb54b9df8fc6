package app.semantics

import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import com.privomex.pie.components.ButtonSize2
import com.privomex.pie.components.ButtonVariant2
import com.privomex.pie.components.ButtonWidth
import com.privomex.pie.components.ControlState

/**
 * Exposes button size, variant and width.
 *
 * While loading, the content description is the label, followed by the loading state's
 * content description when that is not empty.
 */
fun Modifier.button(
    label: String,
    size: ButtonSize2,
    state: ControlState,
    variant: ButtonVariant2,
    width: ButtonWidth
): Modifier =
    semantics {
        buttonSize = size
        buttonVariant = variant
        buttonWidth = width
        // Outside the loading state no content description is set here.
        if (state is ControlState.Loading) contentDescription =
            buildString {
                append(label)
                // Null or empty adds nothing, so no trailing separator: "Pay" with "Loading" gives
                // "Pay, Loading", with null just "Pay". A blank, non-empty description is still
                // appended.
                if (!state.contentDescription.isNullOrEmpty()) {
                    append(", ")
                    append(state.contentDescription)
                }
            }
    }

/**
 * Semantics property holding the button size.
 */
var SemanticsPropertyReceiver.buttonSize by ButtonKeys.sizeKey

/**
 * Semantics property holding the button variant.
 */
var SemanticsPropertyReceiver.buttonVariant by ButtonKeys.variantKey

/**
 * Semantics property holding the button width.
 */
var SemanticsPropertyReceiver.buttonWidth by ButtonKeys.widthKey

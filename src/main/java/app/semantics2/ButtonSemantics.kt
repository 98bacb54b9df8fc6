/*
 * Builds a button's non-merging semantics node: it always records size, variant and width through
 * typed properties backed by the button keys, and in the loading state it also sets a content
 * description.
 */
package app.semantics2

import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.semantics
import com.privomex.pie2.components.ButtonState
import com.privomex.pie2.components.ButtonStyle2
import com.privomex.pie2.components.ComponentSize2
import com.privomex.pie2.components.Sizing

var SemanticsPropertyReceiver.buttonSize by ButtonKeys.sizeKey

var SemanticsPropertyReceiver.buttonVariant by ButtonKeys.variantKey

var SemanticsPropertyReceiver.buttonWidth by ButtonKeys.widthKey

fun Modifier.button(
    label: String,
    size: ComponentSize2,
    state: ButtonState,
    variant: ButtonStyle2,
    width: Sizing,
): Modifier {
    return semantics(mergeDescendants = false) {
        buttonSize = size
        buttonVariant = variant
        buttonWidth = width
        when (state) {
            is ButtonState.Loading -> {
                // The description is the label and a newline, then the state's description and
                // another newline if that is non-null and non-empty; e.g. "Save" with "Saving"
                // gives "Save\nSaving\n", and with null gives "Save\n".
                val buttonText = buildString {
                    append(label)
                    append('\n')
                    if (state.contentDescription?.isNotEmpty() == true) {
                        append(state.contentDescription)
                        append('\n')
                    }
                }
                this.contentDescription = buttonText
            }

            else -> {

            }
        }
    }
}

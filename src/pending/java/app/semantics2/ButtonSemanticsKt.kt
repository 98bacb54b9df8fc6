package app.semantics2

import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.semantics
import com.privomex.pie2.components.ButtonSize
import com.privomex.pie2.components.ButtonState2
import com.privomex.pie2.components.ButtonVariant
import com.privomex.pie2.components.ButtonWidth

var SemanticsPropertyReceiver.buttonSize by ButtonKeys.sizeKey

var SemanticsPropertyReceiver.buttonVariant by ButtonKeys.variantKey

var SemanticsPropertyReceiver.buttonWidth by ButtonKeys.widthKey

fun Modifier.button(
    label: String,
    size: ButtonSize,
    state: ButtonState2,
    variant: ButtonVariant,
    width: ButtonWidth,
): Modifier {
    return semantics(mergeDescendants = false) {
        buttonSize = size
        buttonVariant = variant
        buttonWidth = width
        // Only Loading adds text. Every other state sets just size, variant and width.
        when (state) {
            is ButtonState2.Loading -> {
                // Each part ends in a newline: label "Save" with "Saving" gives "Save\nSaving\n";
                // a null or empty description gives "Save\n".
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

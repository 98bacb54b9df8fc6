/*
 * Records a spinner's size and variant in one unmerged semantics block, then chains a second block
 * that sets contentDescription only when a description is given; a null description leaves the
 * spinner with just size and variant.
 */
package app.semantics2

import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.semantics
import com.privomex.pie2.components.ComponentSize
import com.privomex.pie2.components.ColorStyle

var SemanticsPropertyReceiver.spinnerSize by SpinnerKeys.sizeKey

var SemanticsPropertyReceiver.spinnerVariant by SpinnerKeys.variantKey

fun Modifier.spinner(
    size: ComponentSize,
    variant: ColorStyle,
    description: String?
): Modifier {
    // Size and variant are always set.
    return semantics(mergeDescendants = false) {
        spinnerSize = size
        spinnerVariant = variant
    }.then(
        if (description != null) {
            Modifier.semantics(mergeDescendants = false) {
                this.contentDescription = description
            }
        } else {
            // The empty Modifier adds nothing to the chain, so no description is set here.
            Modifier
        }
    )
}

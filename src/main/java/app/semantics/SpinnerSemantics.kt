/*
 * Records a spinner's size and variant on its semantics node through the SpinnerTokens keys, and
 * optionally a content description, via a Modifier extension that calls the two setter extensions.
 */
package app.semantics

import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import com.privomex.pie.components.SpinnerSize
import com.privomex.pie.components.SpinnerVariant

fun SemanticsPropertyReceiver.setSpinnerSize(size: SpinnerSize) {
    this[SpinnerTokens.spinnerSizeKey] = size
}

fun SemanticsPropertyReceiver.setSpinnerVariant(variant: SpinnerVariant) {
    this[SpinnerTokens.spinnerVariantKey] = variant
}

fun Modifier.spinner(
    size: SpinnerSize,
    variant: SpinnerVariant,
    contentDescription: String?,
): Modifier = semantics {
    setSpinnerSize(size)
    setSpinnerVariant(variant)
}.let { semantics ->
    if (contentDescription != null) {
        semantics.semantics {
            this.contentDescription = contentDescription
        }
    } else {
        semantics
    }
}

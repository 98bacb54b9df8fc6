/*
 * Two semantics keys, "spinner-size" and "spinner-variant", that the spinner setters write and
 * that readers look up through the same key objects.
 */
package app.semantics

import androidx.compose.ui.semantics.SemanticsPropertyKey
import com.privomex.pie.components.SpinnerSize
import com.privomex.pie.components.SpinnerVariant

internal object SpinnerTokens {
    val spinnerSizeKey = SemanticsPropertyKey<SpinnerSize>("spinner-size")
    val spinnerVariantKey = SemanticsPropertyKey<SpinnerVariant>("spinner-variant")
}

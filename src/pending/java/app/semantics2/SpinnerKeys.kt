package app.semantics2

import androidx.compose.ui.semantics.SemanticsPropertyKey
import com.privomex.pie2.components.SpinnerSize
import com.privomex.pie2.components.SpinnerVariant

/**
 * Size and variant are always set together by the spinner modifier.
 */
object SpinnerKeys {
    val sizeKey = SemanticsPropertyKey<SpinnerSize>("spinner-size")
    val variantKey = SemanticsPropertyKey<SpinnerVariant>("spinner-variant")
}

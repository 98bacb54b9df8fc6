package app.semantics2

import androidx.compose.ui.semantics.SemanticsPropertyKey

/**
 * Keys for semantics properties specific to RadioButton.
 */
internal object RadioButtonKeys {
    /**
     * True only when the radio button's state is Error.
     */
    val radioButtonErrorState: SemanticsPropertyKey<Boolean> = SemanticsPropertyKey("radioButton-errorState")
}

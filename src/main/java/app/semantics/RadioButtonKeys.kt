/*
 * Declares a Boolean semantics key recording whether a radio button is in its error state.
 */
package app.semantics

import androidx.compose.ui.semantics.SemanticsPropertyKey

object RadioButtonKeys {
    val radioButtonErrorStateKey = SemanticsPropertyKey<Boolean>("radioButton-errorState")
}

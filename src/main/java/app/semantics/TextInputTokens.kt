/*
 * Two semantics keys holding a text input's size and an integer mode, written by the two setters
 * in TextInputSemantics.
 */
package app.semantics

import androidx.compose.ui.semantics.SemanticsPropertyKey
import com.privomex.pie.components.TextInputSize

internal object TextInputTokens {
    val textInputSizeKey = SemanticsPropertyKey<TextInputSize>("textInput-size")
    val textObfuscationModeKey = SemanticsPropertyKey<Int>("textInput-obfuscationMode")
}

package app.semantics2

import androidx.compose.foundation.text.input.TextFieldLineLimits
import androidx.compose.ui.semantics.SemanticsPropertyKey
import com.privomex.pie2.components.SegmentedSize

/**
 * Each key's name carries a "textInput-" prefix so it stays distinct from other components' keys.
 */
object TextInputSemantics {
    val lineLimitsKey: SemanticsPropertyKey<TextFieldLineLimits> = SemanticsPropertyKey("textInput-lineLimits")
    val sizeKey: SemanticsPropertyKey<SegmentedSize> = SemanticsPropertyKey("textInput-size")
    /**
     * Held as a raw Int, which is passed through unchanged.
     */
    val obfuscationModeKey: SemanticsPropertyKey<Int> = SemanticsPropertyKey("textInput-obfuscationMode")
}

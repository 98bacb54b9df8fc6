package theme

import androidx.compose.ui.unit.TextUnit

/** A font size with the line height that goes with it (see SpacingPresets). */
class AppLanguage(private val fontSize: TextUnit, private val lineHeight: TextUnit) {
    fun fontSize(): TextUnit = fontSize

    fun lineHeight(): TextUnit = lineHeight
}

/*
 * Declares the colors a palette must supply: base colors paired with the color drawn on them, plus
 * outline, divider, text, disabled and extra surface colors.
 */
package app.theme

import androidx.compose.ui.graphics.Color

interface ColorTokens {
  val primary: Color
  val onPrimary: Color
  val secondary: Color
  val onSecondary: Color
  val background: Color
  val onBackground: Color
  val surface: Color
  val onSurface: Color
  val error: Color
  val onError: Color

  val outline: Color

  val divider: Color
  val textPrimary: Color
  val textSecondary: Color
  val disabled: Color
  val surfaceVariant: Color
  val inverseSurface: Color
}

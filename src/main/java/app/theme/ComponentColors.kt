/*
 * Contract for one component's container, content, border and ripple colors, with separate
 * disabled-state colors.
 */
package app.theme

import androidx.compose.ui.graphics.Color

interface ComponentColors {
  fun containerColor(): Color

  fun contentColor(): Color

  fun disabledContainerColor(): Color

  fun disabledContentColor(): Color

  fun borderColor(): Color

  fun rippleColor(): Color
}

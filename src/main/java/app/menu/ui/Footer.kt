/*
 * Holds a footer's required primary button and optional secondary button.
 */
package app.menu.ui

import text.LocalizedText

internal data class Footer(
    val primaryButton: Button,
    val secondaryButton: Button?,
) {
    @JvmInline
    value class Button(val contentRes: LocalizedText)
}

/*
 * Wraps one LocalizedText as a distinct type for an items footer.
 */
package app.menu.ui

import text.LocalizedText

@JvmInline
internal value class ItemsFooter(val textRes: LocalizedText)

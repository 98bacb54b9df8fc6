/*
 * Marks a localized text as a title by its type.
 */
package app.menu.ui

import text.LocalizedText

@JvmInline
internal value class Title(val textRes: LocalizedText)

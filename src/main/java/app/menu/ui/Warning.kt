/*
 * Marks a localized text as a warning by its type.
 */
package app.menu.ui

import text.LocalizedText

@JvmInline
internal value class Warning(val warningRes: LocalizedText)

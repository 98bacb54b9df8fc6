/*
 * Wraps one LocalizedText as a distinct type for a subtitle.
 */
package app.menu.ui

import text.LocalizedText

@JvmInline
internal value class SubTitle(val textRes: LocalizedText)

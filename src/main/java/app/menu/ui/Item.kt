/*
 * Pairs a drawable resource id icon with a LocalizedText title.
 */
package app.menu.ui

import androidx.annotation.DrawableRes
import text.LocalizedText

internal data class Item(@DrawableRes val iconRes: Int, val titleRes: LocalizedText)

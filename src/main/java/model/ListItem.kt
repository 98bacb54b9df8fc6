package model

import androidx.annotation.DrawableRes
import text.LocalizedText

/** A row of a details list: its text and the icon before it. */
data class ListItem(val text: LocalizedText, @DrawableRes val iconRes: Int)

package theme

import androidx.compose.ui.text.font.FontWeight

/** The weight of text that asks for no emphasis. */
val FontWeight.Companion.defaultWeight: FontWeight
    get() = FontWeight.Normal

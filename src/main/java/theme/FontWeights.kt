/*
 * Companion extensions that return FontWeight(1000) and FontWeight.Normal for the theme's text
 * styles.
 */
package theme

import androidx.compose.ui.text.font.FontWeight

fun FontWeight.Companion.asExtraBlack(): FontWeight {
    return FontWeight(1000)
}

fun FontWeight.Companion.asRegular(): FontWeight {
    return FontWeight.Normal
}

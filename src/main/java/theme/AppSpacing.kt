package theme

import androidx.compose.ui.unit.dp
import app.theme.Dimension

/** Spacing steps around texts and icons of the shared widgets. */
object AppSpacing {
    val textPadding = Dimension(8.dp)
    val iconPadding = Dimension(4.dp)
    val descriptionPadding = Dimension(8.dp)

    // The basket screens' names for these tokens.
    val contentSpacing = Dimension(16.dp)
    val iconTopSpacing = Dimension(48.dp)
    val subtitleSpacing = Dimension(8.dp)

    // The menu's search bar's steps.
    val small = Dimension(8.dp)
    val medium = Dimension(16.dp)
    val large = Dimension(24.dp)
}

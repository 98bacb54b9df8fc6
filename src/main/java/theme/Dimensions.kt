package theme

import androidx.compose.ui.unit.dp
import app.theme.Dimension

/** The design system's fixed spacing steps, read outside a theme. */
object Dimensions {
    val minimal = Dimension(2.dp)
}

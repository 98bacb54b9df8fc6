package theme

import androidx.compose.ui.unit.dp
import app.theme.Dimension

/** The design system's fixed spacing steps, read outside a theme. */
object Dimensions {
    val minimal = Dimension(2.dp)
    val compact = Dimension(12.dp)
    val regular = Dimension(16.dp)
}

package style

import androidx.compose.ui.graphics.Shape
import theme.ThemeShapes

/** The outline of the app's buttons (PIE's rounded shape), which their loading placeholders take too. */
object BorderStyle {
    val shape: Shape get() = ThemeShapes.rounded
}

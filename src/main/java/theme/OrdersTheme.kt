package theme

import androidx.compose.runtime.Composable
import androidx.compose.runtime.ReadOnlyComposable

/** The orders screens' colours, spacing and shapes, read from the app's theme. */
object OrdersTheme {
    val colors: ThemeColors
        @Composable
        @ReadOnlyComposable
        get() = ThemeValues.colors
    val spacing: ThemeSpacings get() = ThemeSpacings
    val shapes: ThemeShapes get() = ThemeShapes
}

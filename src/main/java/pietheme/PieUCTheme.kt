package pietheme

import androidx.compose.material3.ColorScheme
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Typography
import androidx.compose.runtime.Composable
import androidx.compose.runtime.ReadOnlyComposable
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import theme.ThemeValues

/**
 * The theme values of the consent screens: the Material colours and type of the enclosing app
 * theme, and the app's spacings.
 */
object PieUCTheme {
    val colors: ColorScheme
        @Composable @ReadOnlyComposable get() = MaterialTheme.colorScheme

    val typography: Typography
        @Composable @ReadOnlyComposable get() = MaterialTheme.typography

    val spacing: Spacing get() = Spacing

    object Spacing {
        val medium: Dp get() = ThemeValues.spacings.medium
        val large: Dp get() = ThemeValues.spacings.large
        val small: Dp get() = 8.dp
    }
}

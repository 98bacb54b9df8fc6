package checkoutui

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import theme.ThemeValues

/** The checkout's text colours: subdued while the checkout loads. */
object CheckoutColors {
    @Composable
    fun textColor(isLoading: Boolean, color: Color = ThemeValues.colors.textPrimary): Color =
        if (isLoading) color.copy(alpha = 0.38f) else color
}

/*
 * Centers one line of body text across the full width; the text comes from the injected formatter,
 * called with the stored item count, subtotal and the current context's resources.
 */
package app.zallefen.ui

import android.content.res.Resources
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import theme.ThemeValues

internal class CountItem(
    private val formatter: (Int, Double, Resources) -> String,
    private val numberOfItems: Int,
    private val subTotal: Double,
) {
    @Composable
    fun renderCount() {
        val context = LocalContext.current
        // Resources are read from the composition's context, so the formatter can pick plural and
        // localised strings for the current configuration.
        val resources = context.resources
        Row(
            modifier =
                Modifier
                    .fillMaxWidth(),
            horizontalArrangement = Arrangement.Center,
        ) {
            Text(
                text = formatter(numberOfItems, subTotal, resources),
                style = ThemeValues.typography.body,
            )
        }
    }
}

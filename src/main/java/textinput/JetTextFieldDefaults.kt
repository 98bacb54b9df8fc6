/*
 * Gathers the fixed measures of a Jet text field and the composable lookups for its text styles,
 * error icon and colours. The per-size maps hold only MEDIUM, the only size the enum defines.
 */
package textinput

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.theme.AppTheme
import designsystem.R

/** The sizes, paddings, styles and colours of a Jet text field, from the v1 tokens. */
object JetTextFieldDefaults {
    val minWidth: Dp = 64.dp
    /**
     * Looked up by size, and a size missing from the map yields null, so any size added to the
     * enum needs an entry here and in contentPaddings.
     */
    val heights: Map<RestaurantsAndFilters, Dp> = mapOf(RestaurantsAndFilters.MEDIUM to 48.dp)
    val contentPaddings: Map<RestaurantsAndFilters, PaddingValues> =
        mapOf(RestaurantsAndFilters.MEDIUM to PaddingValues(horizontal = 16.dp, vertical = 12.dp))
    val borderWidth: Dp = 1.dp
    val iconSize: Dp = 24.dp
    val iconPadding: Dp = 8.dp
    val textEndPadding: Dp = 0.dp
    val labelPadding: PaddingValues = PaddingValues(bottom = 4.dp)
    val errorIconSize: Dp = 16.dp
    val errorTextPadding: PaddingValues = PaddingValues(top = 4.dp)

    val errorIcon: ImageVector
        @Composable get() = ImageVector.vectorResource(R.drawable.ic_pie_alert_info_alert_circle)

    @Composable
    fun textStyle(style: JetTextStyle): TextStyle = when (style) {
        JetTextStyle.LABEL -> AppTheme.typography.label
        JetTextStyle.ASSISTIVE, JetTextStyle.ERROR -> AppTheme.typography.caption()
        JetTextStyle.PLACEHOLDER -> AppTheme.typography.body
    }

    /**
     * Builds a new wrapper around the current theme colours on each call; the remembered state
     * lives inside its methods.
     */
    @Composable
    fun colors(): JetTextFieldColors = PaletteJetTextFieldColors(AppTheme.colors)
}

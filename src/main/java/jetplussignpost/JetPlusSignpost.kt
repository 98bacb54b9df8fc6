/*
 * Lays out its content in a vertically centred row on the theme's primarySubtle colour, with 8dp
 * corners and a square top start corner by default.
 */
package jetplussignpost

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.theme.AppTheme

/** The membership's signpost: its content on the membership colour, with a square start corner. */
@Composable
fun JetPlusSignpostWithTextAndModifiableStartCorner(modifier: Modifier = Modifier, roundedStartCorner: Boolean = false, content: @Composable RowScope.() -> Unit) {
    // Only the top start corner follows roundedStartCorner; the bottom start stays 8dp. The
    // background comes after the caller's modifier, so padding set there lies outside the coloured
    // shape.
    Row(
        modifier = modifier.background(AppTheme.colors.primarySubtle, RoundedCornerShape(topStart = if (roundedStartCorner) 8.dp else 0.dp, topEnd = 8.dp, bottomEnd = 8.dp, bottomStart = 8.dp)),
        verticalAlignment = Alignment.CenterVertically,
        content = content,
    )
}

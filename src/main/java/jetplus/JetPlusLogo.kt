package jetplus

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import app.theme.AppTheme

/** The membership's logo, with its name beside it when [showLabel] is set. */
@Composable
fun JetPlusLogo(modifier: Modifier = Modifier, showLabel: Boolean = true) {
    // Draws the membership logo as a vertically centred row: a 20dp icon, and optionally the name
    // in caption style, 4dp after it.
    Row(modifier = modifier, verticalAlignment = Alignment.CenterVertically) {
        // The icon's content description is the name, so the name is announced even when the label
        // is hidden.
        Image(
            painter = painterResource(JetPlusDrawableIds.ic_jet_plus_secondary),
            contentDescription = "Jet+",
            modifier = Modifier.size(20.dp),
        )
        // Without the label, the row holds the icon alone.
        if (showLabel) {
            Text(text = "Jet+", modifier = Modifier.padding(start = 4.dp), style = AppTheme.typography.caption)
        }
    }
}

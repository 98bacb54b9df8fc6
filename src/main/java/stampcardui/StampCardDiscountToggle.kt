/*
 * Draws one stamp card discount row whose switch shows the state's enabled flag and reports each
 * flip to the caller.
 */
package stampcardui

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.Switch
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import domain.StampCardState

/** The stamp card discount's text with a switch that turns it on or off. */
@Composable
fun StampCardDiscountToggle(
    state: StampCardState.Available,
    modifier: Modifier = Modifier,
    onToggle: (Boolean) -> Unit,
) {
    // The text takes all leftover width, so the switch stays at the row's right end however long
    // the discount text is.
    Row(modifier = modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
        Text(state.discountText, modifier = Modifier.weight(1f))
        // The switch only shows state.enabled and hands the new value to onToggle, so it flips
        // only once the caller passes a changed state.
        Switch(checked = state.enabled, onCheckedChange = onToggle)
    }
}

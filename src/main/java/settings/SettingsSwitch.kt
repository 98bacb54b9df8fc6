/*
 * The row keeps no state of its own: the caller owns checked and must update it from
 * onCheckedChange, or the switch snaps back.
 */
package settings

import androidx.annotation.StringRes
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import theme.ThemeValues

/** A settings row: its [title] and a switch; a disabled switch shows the value without changing it. */
@Composable
fun SettingsSwitch(
    @StringRes title: Int,
    checked: Boolean,
    enabled: Boolean,
    onCheckedChange: (Boolean) -> Unit,
    modifier: Modifier = Modifier,
) {
    Row(
        modifier = modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 12.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Weight 1f gives the title all the width the switch leaves, so a long title wraps rather
        // than pushing the switch off the row.
        Text(
            text = stringResource(title),
            modifier = Modifier.weight(1f),
            color = ThemeValues.colors.contentDefault,
            style = ThemeValues.typography.body,
        )
        // When enabled is false, the Material switch ignores taps and never calls onCheckedChange.
        Switch(checked = checked, onCheckedChange = onCheckedChange, enabled = enabled)
    }
}

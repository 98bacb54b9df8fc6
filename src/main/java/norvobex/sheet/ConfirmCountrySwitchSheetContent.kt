/*
 * Draws the loaded state of the country confirmation sheet as one padded row: the country's icon
 * at 32 dp, then the confirmation message.
 */
package norvobex.sheet

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import norvobex.R
import norvobex.state.ConfirmCountrySheetState
import theme.ThemeValues

/** The country the app switches to, with its flag, and that the app restarts in it. */
@Composable
fun ConfirmCountrySwitchSheetContent(state: ConfirmCountrySheetState.Loaded) {
    Row(modifier = Modifier.padding(16.dp), verticalAlignment = Alignment.CenterVertically) {
        // contentDescription is null, so accessibility services skip the flag. The text beside it
        // already names the country.
        Image(painter = painterResource(state.country.icon), contentDescription = null, modifier = Modifier.size(32.dp))
        // The country's name is itself a string resource. It is resolved first and passed as the
        // format argument of confirm_country_message.
        Text(
            text = stringResource(R.string.confirm_country_message, stringResource(state.country.name)),
            modifier = Modifier.padding(start = 16.dp),
            style = ThemeValues.typography.bodyLarge,
        )
    }
}

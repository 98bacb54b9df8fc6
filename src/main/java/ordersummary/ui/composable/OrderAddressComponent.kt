package ordersummary.ui.composable

import androidx.compose.foundation.layout.Column
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import summary.DisplaySummary

/** Where the order goes or is collected, with its arrival window when [showArrivalWindow] and it has one. */
@Composable
fun OrderAddressComponent(address: DisplaySummary, showArrivalWindow: Boolean, modifier: Modifier = Modifier) {
    Column(modifier) {
        Text(stringResource(address.titleResId))
        Text(address.address)
        if (showArrivalWindow) address.arrivalWindow?.let { Text(it) }
    }
}

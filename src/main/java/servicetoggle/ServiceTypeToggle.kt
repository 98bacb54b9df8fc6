/*
 * Draws one filter chip for each option, in list order, inside the app theme. Tapping an
 * unselected chip passes its service type to the callback. Tapping the selected chip does nothing,
 * so the callback fires only on a change.
 */
package servicetoggle

import androidx.compose.foundation.layout.Row
import androidx.compose.material3.FilterChip
import androidx.compose.material3.FilterChipDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import basket.ServiceType2
import menu.R
import servicetypes.ServiceTypeToggleState
import theme.AppTheme

/** The delivery/collection toggle: one chip a service, the menu's current one selected. */
@Composable
fun ServiceTypeToggle(
    options: List<ServiceTypeToggleState.Option>,
    onServiceTypeSelected: (ServiceType2) -> Unit,
) = AppTheme {
    Row {
        options.forEach { option ->
            FilterChip(
                selected = option.isSelected,
                onClick = { if (!option.isSelected) onServiceTypeSelected(option.serviceType) },
                label = {
                    Text(
                        stringResource(
                            when (option.serviceType) {
                                // Every service type other than collection and dine-in, delivery
                                // among them, gets the delivery label.
                                ServiceType2.COLLECTION -> R.string.menu_service_collection
                                ServiceType2.DINE_IN -> R.string.menu_service_dine_in
                                else -> R.string.menu_service_delivery
                            },
                        ),
                    )
                },
                colors = FilterChipDefaults.filterChipColors(labelColor = AppTheme.colors.contentSubdued, selectedContainerColor = AppTheme.colors.backgroundSelected, selectedLabelColor = AppTheme.colors.content),
            )
        }
    }
}

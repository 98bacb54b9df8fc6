package com.renvalio.checkout.customerdetails.view.composable.customerdetails

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.checkout.state.CustomerDetailsUiState
import pinned.display.PinnedLocationDisplayState
import pinned.location.PinConfirmationState
import pinned.location.toDisplayState
import resources.R
import theme.ThemeValues

/**
 * The delivery address's pinned location under the address, as [toDisplayState] shows it: a pin
 * still to confirm, to edit or to update, as a link to the map ([onClick]); while the placeholder
 * stands for a missing address, the link picks the address first ([onOverlineClick]). Nothing
 * shows while no pin is needed.
 */
@Composable
internal fun AddressLocationVerification(
    displayCustomerDetails: CustomerDetailsUiState,
    uiStateLocationVerification: PinConfirmationState,
    onClick: () -> Unit,
    onOverlineClick: () -> Unit,
    showAddressPlaceholder: Boolean,
) {
    val text = when (uiStateLocationVerification.toDisplayState()) {
        PinnedLocationDisplayState.UNCONFIRMED -> R.string.checkout_address_pin_unconfirmed
        PinnedLocationDisplayState.EDIT_PINNED_LOCATION -> R.string.checkout_address_pin_edit
        PinnedLocationDisplayState.UPDATE_PINNED_LOCATION -> R.string.checkout_address_pin_update
        PinnedLocationDisplayState.NOT_SHOWN -> return
    }
    val picksAddress = showAddressPlaceholder && displayCustomerDetails.consumerAddress() == null
    Spacer(Modifier.height(ThemeValues.spacings.small()))
    Text(
        text = stringResource(text),
        modifier = Modifier
            .clickable(onClick = if (picksAddress) onOverlineClick else onClick),
        color = ThemeValues.colors.link,
        style = ThemeValues.typography.link,
    )
}

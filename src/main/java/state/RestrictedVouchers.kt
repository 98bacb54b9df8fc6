package state

import app.checkout.state.CustomerDetailsUiState

/** Whether the checkout tells of vouchers that leave age-restricted items out (its restricted items warning). */
fun isRestrictedVoucherEnabled(displayCustomerDetails: CustomerDetailsUiState): Boolean = displayCustomerDetails.showRestrictedItemsWarning

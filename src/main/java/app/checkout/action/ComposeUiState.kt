package app.checkout.action

import app.checkout.state.CustomerDetailsUiState

/**
 * What the customer details screen shows: the checkout while it loads, the loaded details, or the
 * failure to load them.
 */
sealed class ComposeUiState {
    /** The checkout loads; [customerDetails] are the last loaded details, shown under the skeleton. */
    data class Loading(val customerDetails: CustomerDetailsUiState = CustomerDetailsUiState()) : ComposeUiState()

    /** The checkout's details, as the form shows and edits them. */
    data class Loaded(val uiState: CustomerDetailsUiState) : ComposeUiState()

    data object Failure : ComposeUiState()
}

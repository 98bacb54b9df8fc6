/*
 * Variant of the fulfillment-time sheet that renders FulfillmentTimesNewBottomSheet, imported
 * under a lower-case alias, with the whole current UI state. It wires the same
 * updateFulfillmentTime handler as FulfillmentTimeSheet but to the onTextChanged callback, and
 * dismissal goes to onCloseRequested.
 */
package checkout.customerdetails.nav

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.renvalio.checkout.customerdetails.view.composable.bottomsheets.FulfillmentTimesNewBottomSheet as fulfilmentTimesNewBottomSheet
import com.renvalio.checkout.customerdetails.viewmodel.CustomerDetailsViewModel as CustomerDetailsState
import customerdetails.events.CustomerDetailsEventSender
import app.checkout.state.CustomerDetailsUiState

internal class FulfillmentTimeSheetAlt(
    private val eventSender: CustomerDetailsEventSender,
    private val customerDetailsState: CustomerDetailsState,
    private val navController: NavHostController,
    private val uiState: State<CustomerDetailsUiState>
) : @Composable (ColumnScope, NavBackStackEntry) -> Unit {
    @Composable
    override fun invoke(columnScope: ColumnScope, backStackEntry: NavBackStackEntry) {

        // updateFulfillmentTime runs each time the sheet invokes onTextChanged, not from a
        // separate submit callback as in FulfillmentTimeSheet; uiState.value is read here so the
        // sheet recomposes with new state.
        fulfilmentTimesNewBottomSheet(
            uiState.value,
            onTextChanged = eventSender::updateFulfillmentTime,
            onDismiss = { onCloseRequested(customerDetailsState, navController) },
        )
    }
}

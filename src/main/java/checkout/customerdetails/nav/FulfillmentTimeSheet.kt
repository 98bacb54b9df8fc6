/*
 * Shows FulfillmentTimesBottomSheet with the whole current CustomerDetailsUiState. A submitted
 * time is passed to the event sender's updateFulfillmentTime, and dismissal goes to
 * onCloseRequested with the view model and navigation controller.
 */
package checkout.customerdetails.nav

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.renvalio.checkout.customerdetails.view.composable.bottomsheets.FulfillmentTimesBottomSheet
import com.renvalio.checkout.customerdetails.viewmodel.CustomerDetailsViewModel as CustomerDetailsState
import customerdetails.events.CustomerDetailsEventSender
import app.checkout.state.CustomerDetailsUiState

internal class FulfillmentTimeSheet(
    private val eventSender: CustomerDetailsEventSender,
    private val customerDetailsState: CustomerDetailsState,
    private val navController: NavHostController,
    private val uiState: State<CustomerDetailsUiState>
) : @Composable (ColumnScope, NavBackStackEntry) -> Unit {
    @Composable
    override fun invoke(columnScope: ColumnScope, backStackEntry: NavBackStackEntry) {

        // eventSender::updateFulfillmentTime is a bound reference, so it targets the sender
        // captured here, and reading uiState.value during composition ties the sheet to later
        // state updates.
        FulfillmentTimesBottomSheet(
            uiState.value,
            onTimeSubmitted = eventSender::updateFulfillmentTime,
            onDismissed = { onCloseRequested(customerDetailsState, navController) },
        )
    }
}

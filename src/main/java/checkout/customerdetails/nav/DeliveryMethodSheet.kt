/*
 * Builds the delivery-method bottom sheet from the current UI state. The selected method is read
 * from uiState, a new choice goes straight to the event sender, and closing the sheet goes through
 * onCloseRequested with the view model and navigation controller.
 */
package checkout.customerdetails.nav

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.renvalio.checkout.customerdetails.view.composable.bottomsheets.DeliveryMethodBottomSheet
import com.renvalio.checkout.customerdetails.viewmodel.CustomerDetailsViewModel as CustomerDetailsState
import customerdetails.events.CustomerDetailsEventSender
import app.checkout.state.CustomerDetailsUiState

internal class DeliveryMethodSheet(
    private val customerDetailsState: CustomerDetailsState,
    private val navController: NavHostController,
    private val eventSender: CustomerDetailsEventSender,
    private val uiState: State<CustomerDetailsUiState>
) : @Composable (ColumnScope, NavBackStackEntry) -> Unit {
    @Composable
    override fun invoke(columnScope: ColumnScope, backStackEntry: NavBackStackEntry) {
        // Reading uiState.value inside this composable call subscribes the sheet to that State, so
        // the shown method is refreshed when the UI state changes; setDeliveryMethod is a bound
        // reference to this instance's sender.
        DeliveryMethodBottomSheet(
            deliveryMethod = uiState.value.delivery().method(),
            closeBottomSheet = {
                onCloseRequested(customerDetailsState, navController)
            },
            setDeliveryMethod = eventSender::setDeliveryMethod
        )
    }
}

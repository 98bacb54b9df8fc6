/*
 * Shows the order summary bottom sheet for the customer details flow. The class holds the event
 * sender, a layout modifier, the view model, navigation controller and UI state. showSheet reads
 * the current state and passes it to OrderSummaryBottomSheet with that modifier. Prices are
 * formatted through the event sender's formatMoney, and the sheet's action closes it through the
 * view model's close request.
 */
package checkout.customerdetails.nav

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.renvalio.checkout.customerdetails.view.composable.bottomsheets.OrderSummaryBottomSheet
import com.renvalio.checkout.customerdetails.viewmodel.CustomerDetailsViewModel as CustomerDetailsState
import customerdetails.events.CustomerDetailsEventSender
import app.checkout.state.CustomerDetailsUiState

internal class SummarySheet(
    private val activity: CustomerDetailsEventSender,
    private val modifier: Modifier,
    private val viewModel: CustomerDetailsState,
    private val navController: NavHostController,
    private val uiState: State<CustomerDetailsUiState>
) {

    /**
     * The view model receives the navigation controller and carries out the close; no navigation
     * happens here.
     */
    private fun dismissSheet(
        viewModel: CustomerDetailsState,
        navController: NavHostController,
    ) {
        viewModel.onCloseRequested(
            navController = navController
        )
    }

    @Composable
    fun ColumnScope.showSheet(
        backStackEntry: NavBackStackEntry,
    ) {
        // Reading the State value here ties recomposition of the summary to changes in the UI
        // state.
        val state = uiState.value

        OrderSummaryBottomSheet(
            displayCustomerDetails = state,
            modifier = modifier,
            formatPrice = activity::formatMoney,
            onAction = { dismissSheet(viewModel, navController) }
        )
    }
}

/*
 * Renders the deposit info bottom sheet from the current customer-details UI state. Link taps that
 * carry a URL and title go to the sender's showDepositInfo, and dismissal runs onCloseRequested
 * with the view model and nav controller.
 */
package checkout.customerdetails.nav

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import app.checkout.state.CustomerDetailsUiState
import com.renvalio.checkout.customerdetails.view.composable.bottomsheets.DepositInfoBottomSheet
import com.renvalio.checkout.customerdetails.viewmodel.CustomerDetailsViewModel as CustomerDetailsState
import customerdetails.events.CustomerDetailsEventSender

/** Slot for the deposit info sheet. */
internal class CustomerDetailsSheetContent(
    private val modifier: Modifier,
    private val eventSender: CustomerDetailsEventSender,
    private val customerState: CustomerDetailsState,
    private val navController: NavHostController,
    private val uiStateHolder: State<CustomerDetailsUiState>,
) : @Composable (ColumnScope, NavBackStackEntry) -> Unit {

    /**
     * Reads uiStateHolder.value during composition, so a new UI state recomposes this sheet with
     * fresh data; the scope and back-stack entry are unused.
     */
    @Composable
    override fun invoke(
        columnScope: ColumnScope,
        backStackEntry: NavBackStackEntry,
    ) {
        val uiState = uiStateHolder.value
        val displayShowDepositInfo =
            remember(eventSender) {
                ShowDepositInfoReference(eventSender)
            }
        // Remembered on both the view model and the nav controller, so the close callback is
        // rebuilt if either instance is replaced.
        val displayOnClose: () -> Unit =
            remember(customerState, navController) {
                { onCloseRequested(customerState, navController) }
            }
        DepositInfoBottomSheet(
            displayCustomerDetails = uiState,
            modifier = modifier,
            onReturnUrlClick = displayShowDepositInfo,
            onDismiss = displayOnClose,
        )
    }
}

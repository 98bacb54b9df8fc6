/*
 * Feeds the reference-code sheet the current CustomerDetailsUiState and connects its onSubmit
 * callback to saveLanraLiaReference on the event sender. Whatever the sheet submits therefore goes
 * through the same sender the other sheets in this package use.
 */
package checkout.customerdetails.nav

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.renvalio.checkout.customerdetails.view.composable.bottomsheets.LanraLiaReferenceCodeBottomSheet
import com.renvalio.checkout.customerdetails.viewmodel.CustomerDetailsViewModel as CustomerDetailsState
import customerdetails.events.CustomerDetailsEventSender
import app.checkout.state.CustomerDetailsUiState

/**
 * Wraps LanraLiaReferenceCodeBottomSheet as sheet content. Copy goes to the event sender, and cancel
 * goes to onCloseRequested.
 */
internal class PaymentSheetContent(
    private val eventSender: CustomerDetailsEventSender,
    private val customerDetailsState: CustomerDetailsState,
    private val navController: NavHostController,
    private val uiState: State<CustomerDetailsUiState>
) : @Composable (ColumnScope, NavBackStackEntry) -> Unit {
    @Composable
    override fun invoke(columnScope: ColumnScope, backStackEntry: NavBackStackEntry) {
        // uiState.value is read during composition, so the sheet redraws with new state. The
        // dismiss lambda passes the constructor's view model and navigation controller to
        // onCloseRequested.
        LanraLiaReferenceCodeBottomSheet(
            uiState.value,
            onSubmit = eventSender::saveLanraLiaReference,
            onDismiss = {
                onCloseRequested(customerDetailsState, navController)
            }
        )
    }
}

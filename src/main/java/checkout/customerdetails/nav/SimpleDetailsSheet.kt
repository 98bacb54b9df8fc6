/*
 * Shows TippingInfoBottomSheet with the current CustomerDetailsUiState and takes no event sender.
 * The sheet can display state, but its only callback here is onDismiss, which goes through
 * onCloseRequested.
 */
package checkout.customerdetails.nav

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.renvalio.checkout.customerdetails.view.composable.bottomsheets.TippingInfoBottomSheet
import com.renvalio.checkout.customerdetails.viewmodel.CustomerDetailsViewModel as CustomerDetailsState
import app.checkout.state.CustomerDetailsUiState

internal class SimpleDetailsSheet(
    private val customerDetailsState: CustomerDetailsState,
    private val navController: NavHostController,
    private val uiState: State<CustomerDetailsUiState>
) : @Composable (ColumnScope, NavBackStackEntry) -> Unit {
    @Composable
    override fun invoke(columnScope: ColumnScope, backStackEntry: NavBackStackEntry) {
        // Because uiState.value is read here rather than stored, each recomposition passes the
        // latest state to the tipping sheet.
        TippingInfoBottomSheet(uiState.value, onDismiss = {
            onCloseRequested(customerDetailsState, navController)
        })
    }

}

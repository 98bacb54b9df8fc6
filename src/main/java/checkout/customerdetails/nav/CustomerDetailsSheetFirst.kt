/*
 * Supplies composable bottom-sheet content that draws PaymentSheet with the given modifier.
 * Dismissal goes to onCloseRequested, which receives the view model (imported under the
 * CustomerDetailsState alias) and the navigation controller.
 */
package checkout.customerdetails.nav

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.renvalio.checkout.customerdetails.view.composable.bottomsheets.PaymentSheet
import com.renvalio.checkout.customerdetails.viewmodel.CustomerDetailsViewModel as CustomerDetailsState

internal class CustomerDetailsSheetFirst(
    private val modifier: Modifier,
    private val customerDetailsState: CustomerDetailsState,
    private val navController: NavHostController
) : @Composable (ColumnScope, NavBackStackEntry) -> Unit {
    @Composable
    override fun invoke(columnScope: ColumnScope, backStackEntry: NavBackStackEntry) {
        // The dismiss lambda captures the constructor fields, so each instance closes against the
        // view model and controller it was built with.
        PaymentSheet(modifier, onDismiss = {
            onCloseRequested(customerDetailsState, navController)
        })
    }
}

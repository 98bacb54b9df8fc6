/*
 * Composable bottom-sheet content that draws DeliveryFeeLegalInfoBottomSheet with the supplied
 * modifier. It holds no state of its own, so dismissal is handed to onCloseRequested with the view
 * model and navigation controller passed in at construction.
 */
package checkout.customerdetails.nav

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.renvalio.checkout.customerdetails.view.composable.bottomsheets.DeliveryFeeLegalInfoBottomSheet
import com.renvalio.checkout.customerdetails.viewmodel.CustomerDetailsViewModel as CustomerDetailsState

internal class CustomerDetailsSheetSecond(
    private val modifier: Modifier,
    private val customerDetailsState: CustomerDetailsState,
    private val navController: NavHostController
) : @Composable (ColumnScope, NavBackStackEntry) -> Unit {
    @Composable
    override fun invoke(columnScope: ColumnScope, backStackEntry: NavBackStackEntry) {
        // Only dismissal is wired here; the sheet receives no UI state or event sender, unlike the
        // other sheets in this package.
        DeliveryFeeLegalInfoBottomSheet(modifier, onDismiss = {
            onCloseRequested(customerDetailsState, navController)
        })
    }
}

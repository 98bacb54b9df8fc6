/*
 * Renders the delivery-fee-change bottom sheet, passing onCloseRequested with the view model and
 * nav controller as its dismiss-click handler.
 */
package checkout.customerdetails.nav

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.renvalio.checkout.customerdetails.view.composable.bottomsheets.DeliveryFeeChangeBottomSheet
import com.renvalio.checkout.customerdetails.viewmodel.CustomerDetailsViewModel as CustomerDetailsState

/**
 * Despite its name, it shows the delivery-fee-change sheet; it takes no UI state or event sender.
 */
internal class PromoSheetContent(
    private val modifier: Modifier,
    private val customerState: CustomerDetailsState,
    private val navController: NavHostController,
) : @Composable (ColumnScope, NavBackStackEntry) -> Unit {

    @Composable
    override fun invoke(
        columnScope: ColumnScope,
        backStackEntry: NavBackStackEntry,
    ) {
        val displayOnClose: () -> Unit =
            remember(customerState, navController) {
                { onCloseRequested(customerState, navController) }
            }
        // This sheet's parameter is onDismissClick rather than onDismiss, so the close callback is
        // bound to its dismiss click.
        DeliveryFeeChangeBottomSheet(
            modifier = modifier,
            onDismissClick = displayOnClose,
        )
    }
}

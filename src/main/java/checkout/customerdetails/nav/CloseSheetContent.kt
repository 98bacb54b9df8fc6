/*
 * Renders the restricted-vouchers info bottom sheet and routes its dismissal to the event sender's
 * closeBottomSheetModal call.
 */
package checkout.customerdetails.nav

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.navigation.NavBackStackEntry
import com.renvalio.checkout.customerdetails.view.composable.bottomsheets.RestrictedVouchersInfoBottomSheet
import customerdetails.events.CustomerDetailsEventSender

/**
 * Implements the composable (ColumnScope, NavBackStackEntry) function type so it can serve as
 * sheet content; neither argument is read.
 */
internal class CloseSheetContent(
    private val modifier: Modifier,
    private val eventSender: CustomerDetailsEventSender,
) : @Composable (ColumnScope, NavBackStackEntry) -> Unit {

    @Composable
    override fun invoke(
        columnScope: ColumnScope,
        backStackEntry: NavBackStackEntry,
    ) {
        // Keyed on eventSender, so recomposition reuses one callback instance until the sender
        // changes.
        val displayOnClose =
            remember(eventSender) {
                CloseSheetReference(eventSender)
            }
        RestrictedVouchersInfoBottomSheet(
            modifier = modifier,
            onDismiss = displayOnClose,
        )
    }
}

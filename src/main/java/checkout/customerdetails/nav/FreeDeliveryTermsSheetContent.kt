/*
 * Renders the free-delivery info bottom sheet with a formatted minimum order value and an optional
 * terms link. It reads the current UI state and requires the delivery options to be in their
 * Display form with spacing present. The link action comes from spacing: a terms URL opens a web
 * page titled with the terms-and-conditions string, the sender's generic free-delivery terms are
 * shown when there is no URL, or there is no link at all.
 */
package checkout.customerdetails.nav

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import app.checkout.state.CustomerDetailsUiState
import app.checkout.state.DeliveryOptions
import com.renvalio.checkout.customerdetails.view.composable.bottomsheets.DeliveryFreeInfoBottomSheet
import com.renvalio.checkout.customerdetails.viewmodel.CustomerDetailsViewModel as CustomerDetailsState
import customerdetails.events.CustomerDetailsEventSender
import resources.StringRes

internal class FreeDeliveryTermsSheetContent(
    private val eventSender: CustomerDetailsEventSender,
    private val modifier: Modifier,
    private val customerState: CustomerDetailsState,
    private val navController: NavHostController,
    private val uiStateHolder: State<CustomerDetailsUiState>,
) : @Composable (ColumnScope, NavBackStackEntry) -> Unit {

    @Composable
    override fun invoke(
        columnScope: ColumnScope,
        backStackEntry: NavBackStackEntry,
    ) {
        val uiState = uiStateHolder.value
        // Precondition: deliveryOptions must be DeliveryOptions.Display here; any other subtype
        // fails the cast with a ClassCastException.
        val display = uiState.deliveryOptions as DeliveryOptions.Display
        // Throws IllegalArgumentException when spacing is null, so this sheet must only be shown
        // for options that carry spacing.
        val spacing = requireNotNull(display.spacing)
        val title = stringResource(id = StringRes.checkout_terms_and_conditions)
        val amount = eventSender.formatMoney(spacing.amount, true)
        val showsFreeDeliveryTerms =
            showsFreeDeliveryTerms(spacing.isFree, uiStateHolder.value.hasFreeDelivery)
        // A terms URL opens that page; otherwise the generic free-delivery terms are shown.
        val onInfoClick =
            if (showsFreeDeliveryTerms || spacing.termsUrl != null) {
                (spacing.termsUrl?.let { url ->
                        remember(eventSender, url, title) {
                            {
                                // The URL and title are remember keys, so a changed link or title
                                // rebuilds the callback.
                                forwardDeliveryInfo(eventSender, url, title)
                            }
                        }
                    }
                    ?: remember(eventSender) { ShowTermsReference(eventSender) })
            } else {
                // Example: termsUrl null and showsFreeDeliveryTerms false yields null, so the
                // sheet gets no terms click handler.
                null
            }
        val displayOnClose: () -> Unit =
            remember(customerState, navController) {
                { onCloseRequested(customerState, navController) }
            }
        DeliveryFreeInfoBottomSheet(
            minOrderValue = amount,
            onTermsAndConditionsClick = onInfoClick,
            modifier = modifier,
            onDismiss = displayOnClose,
        )
    }

    /**
     * Opens the given page through the sender, using the localized terms title as the page title.
     */
    private fun forwardDeliveryInfo(
        sender: CustomerDetailsEventSender,
        url: String,
        title: String,
    ) {
        sender.openWebPage(url, title)
    }
}

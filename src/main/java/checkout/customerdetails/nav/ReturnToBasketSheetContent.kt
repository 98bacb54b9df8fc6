/*
 * Renders the generic error bottom sheet with three actions. Try again re-resolves age
 * verification from the current UI state and reports it to the sender, back to basket calls
 * onReturnToBasketClicked, and dismissal runs onCloseRequested with the view model and nav
 * controller.
 */
package checkout.customerdetails.nav

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import app.checkout.errors.AgeVerificationResolver
import app.checkout.state.CustomerDetailsUiState
import com.renvalio.checkout.customerdetails.view.composable.bottomsheets.GenericErrorBottomSheet
import com.renvalio.checkout.customerdetails.viewmodel.CustomerDetailsViewModel as CustomerDetailsState
import customerdetails.events.CustomerDetailsEventSender

internal class ReturnToBasketSheetContent(
    private val modifier: Modifier,
    private val eventSender: CustomerDetailsEventSender,
    private val resolver: AgeVerificationResolver,
    private val customerState: CustomerDetailsState,
    private val navController: NavHostController,
    private val uiStateHolder: State<CustomerDetailsUiState>,
) : @Composable (ColumnScope, NavBackStackEntry) -> Unit {

    @Composable
    override fun invoke(
        columnScope: ColumnScope,
        backStackEntry: NavBackStackEntry,
    ) {
        // The lambda reads uiStateHolder.value when tapped, not when remembered, so a retry
        // resolves the latest state even though the holder is not a remember key.
        val displayOnApplied: () -> Unit =
            remember(eventSender, resolver) {
                {
                    // The resolver's output for the current state is passed straight to
                    // onAgeVerificationStateChanged; this sheet keeps no copy of it.
                    eventSender.onAgeVerificationStateChanged(
                        resolver.resolve(uiStateHolder.value)
                    )
                }
            }
        // Remembered per sender, so the back-to-basket handler stays one instance across
        // recompositions.
        val displayOnReturnToBasketClick =
            remember(eventSender) {
                ReturnToBasketReference(eventSender)
            }
        val displayOnClose: () -> Unit =
            remember(customerState, navController) {
                { onCloseRequested(customerState, navController) }
            }
        GenericErrorBottomSheet(
            modifier = modifier,
            onTryAgainClicked = displayOnApplied,
            onBackToBasketClicked = displayOnReturnToBasketClick,
            onDismiss = displayOnClose,
        )
    }
}

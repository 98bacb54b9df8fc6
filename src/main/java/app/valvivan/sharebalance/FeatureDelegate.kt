/*
 * Hosts the share-my-balance screens in one navigation graph, with each destination keyed by a
 * ShareBalanceRoute's screenRoute. The caller owns the nav controller and the share model, and all
 * three screens read the same model. The share sheet is the start destination. Learn-more and
 * reference entry are pushed from its callbacks, and each pops back to it.
 */
package app.valvivan.sharebalance

import androidx.compose.runtime.Composable
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import com.renvalio.menu.valvivan.CheckoutState
import grouporderingui.ShareMyBalanceUiModel

/**
 * The share-my-balance sheets as one graph over [ShareBalanceRoute]: the share sheet first, with
 * learn-more and the reference entry opened from it and their back returning to it.
 */
object FeatureDelegate {
    @Composable
    fun ShareMyBalanceContent(
        shareBalance: ShareMyBalanceUiModel,
        navController: NavHostController,
        checkoutState: CheckoutState,
        onValueChange: (String) -> Unit,
        toggleBottomSheetModal: () -> Unit,
    ) {
        // A route string missing from this graph would not resolve when navigate is called, so
        // every route used below needs its own composable entry.
        NavHost(navController, startDestination = ShareBalanceRoute.SHARE_MY_BALANCE.screenRoute) {
            composable(ShareBalanceRoute.SHARE_MY_BALANCE.screenRoute) {
                // Back here goes to toggleBottomSheetModal instead of the nav controller, because
                // this is the graph's start screen.
                ValviVanShareMyBalanceContent(
                    uiModel = shareBalance,
                    checkoutState = checkoutState,
                    learnMoreAction = { navController.navigate(ShareBalanceRoute.LEARN_MORE.screenRoute) },
                    addReferenceNumberAction = { navController.navigate(ShareBalanceRoute.ADD_REFERENCE_NUMBER.screenRoute) },
                    onBackClicked = toggleBottomSheetModal,
                )
            }
            composable(ShareBalanceRoute.LEARN_MORE.screenRoute) {
                // Only the share sheet navigates here, so popping always returns to it.
                ValviVanShareMyBalanceLearnMoreContent(shareBalance) { navController.popBackStack() }
            }
            composable(ShareBalanceRoute.ADD_REFERENCE_NUMBER.screenRoute) {
                // Typed input goes straight to the caller's onValueChange. Closing only pops, so
                // it reveals the share sheet again.
                ValviVanShareMyBalanceReferenceContent(shareBalance, onValueChange) { navController.popBackStack() }
            }
        }
    }
}

/*
 * Shows the data-consent screen as a bottom sheet. Dismissing the sheet and finishing the consent
 * selection both pop the navigation back stack, which returns to the screen underneath.
 */
package legal.container

import androidx.compose.foundation.layout.ColumnScope
import androidx.navigation.NavHostController
import androidx.navigation.NavBackStackEntry
import androidx.compose.runtime.Composable
import com.privomex.dataconsent.ui.consentcomposable.ConsentRoute
import com.privomex.dataconsent.ui.consentcomposable.ConsentSheetMode

internal class LegalBottomSheetContent(
    private val navController: NavHostController,
) {
    @Composable
    fun ColumnScope.renderBottomSheet(
        navBackStackEntry: NavBackStackEntry,
    ) {
        // popBackStack returns a Boolean, so the trailing Unit makes the lambda's result match its
        // declared () -> Unit type.
        val onDismiss: () -> Unit = {
            navController.popBackStack()
            Unit
        }

        ConsentRoute(
            ConsentSheetMode.BottomSheet(onDismiss = onDismiss, true),
            onConsentSelectionCompleted = { navController.popBackStack() },
        )
    }
}

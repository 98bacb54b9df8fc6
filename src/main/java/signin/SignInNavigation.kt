package signin

import com.privomex.dataconsent.ui.consentcomposable.ConsentRoute
import com.privomex.dataconsent.ui.consentcomposable.ConsentSheetMode
import androidx.navigation.NavController
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable

const val CONSENT_ROUTE = "consent"

fun NavController.navigateToSignIn() = navigate(CONSENT_ROUTE)

/**
 * The consent page of the onboarding: the data consent screen, which goes on to the next page once
 * the customer has chosen.
 */
fun NavGraphBuilder.signInScreen(
    onNext: () -> Unit,
    onTermsAndConditions: () -> Unit,
    onPrivacyPolicy: () -> Unit,
    pagerView: Boolean,
    showPagingIndicator: Boolean,
) {
    composable(CONSENT_ROUTE) {
        ConsentRoute(ConsentSheetMode.FullScreen(shouldAvoidNavigationBars = true), onConsentSelectionCompleted = onNext, isWideScreen = pagerView)
    }
}

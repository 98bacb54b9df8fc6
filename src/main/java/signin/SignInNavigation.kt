package signin

import androidx.compose.runtime.LaunchedEffect
import androidx.navigation.NavController
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable

const val CONSENT_ROUTE = "consent"

fun NavController.navigateToSignIn() = navigate(CONSENT_ROUTE)

/**
 * The consent page of the onboarding. Its screen (ConsentRoute) comes with the account settings
 * part, which is not in the build: until then the page goes straight on to the next one.
 */
fun NavGraphBuilder.signInScreen(
    onNext: () -> Unit,
    onTermsAndConditions: () -> Unit,
    onPrivacyPolicy: () -> Unit,
    pagerView: Boolean,
    showPagingIndicator: Boolean,
) {
    composable(CONSENT_ROUTE) {
        LaunchedEffect(Unit) { onNext() }
    }
}

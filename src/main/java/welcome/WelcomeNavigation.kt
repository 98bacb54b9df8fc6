/*
 * Registers the welcome screen under WELCOME_ROUTE and navigates there by the same string, so both
 * stay in step; the screen gets the caller's three callbacks and the system dark-theme setting.
 */
package welcome

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.navigation.NavController
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable
import app.onboarding.welcome.WelcomeRoute

const val WELCOME_ROUTE = "welcome"

fun NavController.navigateToWelcome() = navigate(WELCOME_ROUTE)

/**
 * The welcome page; its terms and privacy links open the pages that [onTermsAndConditions] and
 * [onPrivacyPolicy] open.
 */
fun NavGraphBuilder.welcomeScreen(
    onGetStarted: () -> Unit,
    onTermsAndConditions: () -> Unit,
    onPrivacyPolicy: () -> Unit,
    showPagingIndicator: Boolean = false,
) {
    // isSystemInDarkTheme is read while the destination composes, so a theme change recomposes the
    // screen with the new value.
    composable(WELCOME_ROUTE) {
        WelcomeRoute(
            onGetStarted = onGetStarted,
            onTermsAndConditions = onTermsAndConditions,
            onPrivacyPolicy = onPrivacyPolicy,
            isDarkTheme = isSystemInDarkTheme(),
        )
    }
}

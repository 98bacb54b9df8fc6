/*
 * Registers a nested navigation graph under the caller's route. It opens on the consent screen and
 * also holds a WebView redirect screen, a success screen that takes an exchange code, and a bottom
 * sheet for users without MitID. Every destination receives onCloseScreen so it can end the flow
 * with a FlowResult. The consent and success screens get their view model from a helper that finds
 * the hosting AgeVerificationFlowActivity. That helper builds the model through a Hilt factory,
 * passing the result parsed from the activity's intent.
 */
package com.privomex.age.verification.ui.mitid

import android.content.Context
import android.content.ContextWrapper
import androidx.compose.material.navigation.bottomSheet
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavController
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavType
import androidx.navigation.compose.composable
import androidx.navigation.compose.navigation
import androidx.navigation.navArgument
import com.privomex.age.verification.ui.AgeVerificationFlowActivity
import com.privomex.age.verification.ui.ExchangeCodeArgs
import com.privomex.age.verification.ui.FlowResult
import com.privomex.age.verification.ui.RedirectUrlCodec
import com.privomex.pie.utils.empty
import verification.ui.BottomSheetInfoLayout as bottomSheetInfoLayout
import ageverification.VerificationResultParser
import resources.R

internal fun NavGraphBuilder.mitIdAgeVerificationConsentNavHost(
    route: String,
    navController: NavController,
    onCloseScreen: (FlowResult) -> Unit,
) {
    navigation(startDestination = "mit-id.age-verification-consent", route = route) {
        composable("mit-id.age-verification-consent") {
            // hiltViewModel takes the current LocalViewModelStoreOwner, which here is this
            // destination's back stack entry. The consent and success destinations therefore each
            // get their own MitIdAgeVerificationViewModel instance.
            MitIdAgeVerificationConsentScreen(mitIdAgeVerificationViewModel(), navController, onCloseScreen)
        }
        composable(
            "mit-id.webview-redirect?redirect_url={redirect_url}",
            arguments = listOf(navArgument("redirect_url") {
                // With an empty-string default, a route that has no redirect_url query still
                // resolves, and the argument is an empty string instead of null.
                defaultValue = String.empty()
                type = NavType.StringType
            })
        ) { backStackEntry ->
            MitIdAgeVerificationWebViewScreen(RedirectUrlCodec.decodeRedirectUrl(backStackEntry), navController, onCloseScreen)
        }
        composable(
            "mit-id.passed?exchange_code={exchange_code}",
            arguments = listOf(navArgument("exchange_code") {
                // The same applies here: navigating to mit-id.passed without an exchange_code
                // gives ExchangeCodeArgs.from an empty string.
                defaultValue = String.empty()
                type = NavType.StringType
            })
        ) { backStackEntry ->
            MitIdAgeVerificationSuccessScreen(ExchangeCodeArgs.from(backStackEntry), onCloseScreen, mitIdAgeVerificationViewModel())
        }
        bottomSheet("mit-id.what-if-I-don't-have-mit-id") {
            bottomSheetInfoLayout(
                header = stringResource(id = R.string.age_verification_mitid_app_info_dialog_header),
                description = stringResource(id = R.string.age_verification_mitid_app_info_dialog_description),
                primaryButton = stringResource(id = R.string.age_verification_mitid_app_info_dialog_back_to_basket_button),
                onSecondaryClick = { onCloseScreen(FlowResult.Cancelled(shouldNavigateBackToBasket = true, FlowResult.Cancelled.CancellationReason.DismissedByUser)) },
                onPrimaryClick = { navController.popBackStack() },
            )
        }
    }
}

@Composable
private fun mitIdAgeVerificationViewModel(): MitIdAgeVerificationViewModel {
    // Walks up the context wrappers until the hosting flow activity is found
    var context: Context = LocalContext.current
    while (context is ContextWrapper) {
        if (context is AgeVerificationFlowActivity) {
            val activity: AgeVerificationFlowActivity = context
            // The factory receives the parsed intent result, or null when the activity has no
            // intent.
            return hiltViewModel<MitIdAgeVerificationViewModel, MitIdAgeVerificationViewModel.Factory> { factory ->
                factory.create(activity.intent?.let { VerificationResultParser.parse(it) })
            }
        }
        // Unwraps one layer at a time; the loop stops once a context is not a ContextWrapper.
        context = context.baseContext
    }
    // This is reached only when no AgeVerificationFlowActivity wraps the composition. error() then
    // throws IllegalStateException naming the innermost context.
    error("Expected an activity context but instead found: $context")
}

package com.privomex.age.verification.ui

import ageverification.AgeVerificationIntentError
import ageverification.VerificationResultParser
import android.content.Intent
import androidx.activity.compose.setContent
import androidx.compose.material.navigation.ModalBottomSheetLayout
import androidx.compose.material.navigation.rememberBottomSheetNavigator
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.rememberNavController
import app.theme.JetTheme
import com.privomex.age.verification.ui.mitid.mitIdAgeVerificationConsentNavHost
import redirect.RedirectUrlMatcher
import theme.AppScaffold

/** Shows the MitID verification's screens as [activity]'s content, within its component. */
fun showAgeVerificationFlow(activity: AgeVerificationFlowActivity) {
    activity.setContent {
        AppScaffold(activity.generatedComponent()) {
            JetTheme {
                val bottomSheetNavigator = rememberBottomSheetNavigator()
                val navController = rememberNavController(bottomSheetNavigator)
                ModalBottomSheetLayout(bottomSheetNavigator) {
                    NavHost(navController, startDestination = "mit-id") {
                        mitIdAgeVerificationConsentNavHost("mit-id", navController) { finishWith(activity, it) }
                    }
                }
            }
        }
    }
}

/** Hands MitID's redirect back to the app ([intent]'s data) to the screens as an event. */
fun dispatchRedirect(activity: AgeVerificationFlowActivity, intent: Intent) {
    val uri = intent.data ?: return
    RedirectUrlMatcher(IdentityProvider.MIT_ID, keyForSuccess = "code", keyForError = "error").apply {
        listener = object : RedirectUrlMatcher.Listener {
            override fun onSuccess(code: String) = activity.sendEvent(AgeVerificationEvent.ExchangeCodeEvent(code))

            override fun onError(rawError: String) =
                activity.sendEvent(AgeVerificationEvent.ErrorEvent(AgeVerificationIntentError.GENERIC_ERROR))
        }
    }.matches(uri)
}

/**
 * Ends the flow with [result]: a pass, a customer found not old enough, an error, or a cancel
 * (which takes the customer back to the basket where the result says so).
 */
internal fun finishWith(activity: AgeVerificationFlowActivity, result: FlowResult) {
    activity.sendEvent(AgeVerificationEvent.FinishedEvent)
    val (code, data) = when (result) {
        is FlowResult.Finished -> if (result.isVerified) {
            VerificationResultParser.result(passed = true)
        } else {
            VerificationResultParser.result(error = AgeVerificationIntentError.NOT_OLD_ENOUGH)
        }
        is FlowResult.Error -> VerificationResultParser.result(error = result.ageVerificationIntentError)
        is FlowResult.Cancelled -> VerificationResultParser.result(cancelled = result.shouldNavigateBackToBasket)
    }
    activity.setResult(code, data)
    activity.finish()
}

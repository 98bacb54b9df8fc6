/*
 * Returns a remembered click handler that opens the given URL as a web page destination through
 * the router.
 */
package app.menu.ui

import androidx.activity.compose.LocalActivity
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import app.destinations.WebPageDestination
import app.routing.IntentRouter

@Composable
fun goToTermsAndConditions(navigator: IntentRouter, url: String?): () -> Unit {
    val activity = LocalActivity.current
    // The handler keeps the same instance across recompositions until the activity, url or
    // navigator changes.
    val openTermsAndConditions: () -> Unit = remember(activity, url, navigator) {
        {
            // When there is no activity or the url is null, a click does nothing.
            activity?.let { act ->
                url?.let { urlLink ->
                    navigator.navigate(act, WebPageDestination(urlLink))
                }
            }
        }
    }
    return openTermsAndConditions
}

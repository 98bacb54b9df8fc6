package navigation

import android.content.Context
import android.content.Intent
import android.net.Uri
import app.routing.IntentRouter
import destinations.TermsOfServiceDestination

/** Opens an offer's terms: its own page when it names one, the app's terms of service otherwise. */
fun goToTermsAndConditions(navigator: IntentRouter, termsUrl: String?): (Context) -> Unit = { context ->
    if (termsUrl.isNullOrBlank()) {
        navigator.navigate(context, TermsOfServiceDestination())
    } else {
        context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(termsUrl)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }
}

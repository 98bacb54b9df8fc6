/*
 * Builds view intents for three page destinations, leaving the choice of browser to the system.
 */
package handlers

import android.content.Context
import android.content.Intent
import android.net.Uri
import app.destinations.WebPageDestination
import app.routing.AppLanguage
import com.renvalio.app.R
import destinations.PrivacyPolicyDestination
import destinations.TermsOfServiceDestination

/**
 * Opens the terms and conditions, the privacy policy or a page by its address as a web page.
 */
class PolicyPageHandler : Handler {
    override fun canHandle(destination: AppLanguage): Boolean =
        destination is TermsOfServiceDestination || destination is PrivacyPolicyDestination || destination is WebPageDestination

    override fun createIntent(context: Context, destination: AppLanguage): Intent {
        // A WebPageDestination carries its own url, so it is handled first.
        if (destination is WebPageDestination) return Intent(Intent.ACTION_VIEW, Uri.parse(destination.url))
        // Anything else reaching this line is taken as terms or privacy: TermsOfServiceDestination
        // picks the terms url string, and every other type picks the privacy one.
        val url = if (destination is TermsOfServiceDestination) R.string.onboarding_terms_url else R.string.onboarding_privacy_url
        return Intent(Intent.ACTION_VIEW, Uri.parse(context.getString(url)))
    }
}

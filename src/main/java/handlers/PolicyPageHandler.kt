package handlers

import android.content.Context
import android.content.Intent
import android.net.Uri
import app.routing.AppLanguage
import com.renvalio.app.R
import destinations.PrivacyPolicyDestination
import destinations.TermsOfServiceDestination

/**
 * Opens the terms and conditions or the privacy policy as a web page.
 */
class PolicyPageHandler : Handler {
    override fun canHandle(destination: AppLanguage): Boolean =
        destination is TermsOfServiceDestination || destination is PrivacyPolicyDestination

    override fun createIntent(context: Context, destination: AppLanguage): Intent {
        val url = if (destination is TermsOfServiceDestination) R.string.onboarding_terms_url else R.string.onboarding_privacy_url
        return Intent(Intent.ACTION_VIEW, Uri.parse(context.getString(url)))
    }
}

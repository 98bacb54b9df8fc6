/*
 * Holds campaign attribution from a deep link: the target URI, the launching activity's referrer,
 * five utm_ query parameters and gclid. fromLink fills every field in one step. targetUri is
 * lateinit, so reading it on an instance made with the bare constructor throws until it is set.
 */
package deeplink2

import android.app.Activity
import android.net.Uri

import com.renvalio.links.DeepLink

class CampaignInfo {
    companion object {
        fun fromLink(activity: Activity, link: DeepLink.UriLink): CampaignInfo {
            val info = CampaignInfo()

            info.targetUri = link.uri
            // Activity.getReferrer can return null, which is kept as is.
            info.referrer = activity.referrer
            // getQueryParameter yields null when the query lacks the key, so each of these fields
            // may stay null.
            info.utmSource = info.targetUri.getQueryParameter("utm_source")
            info.utmMedium = info.targetUri.getQueryParameter("utm_medium")
            info.utmCampaign = info.targetUri.getQueryParameter("utm_campaign")
            info.utmContent = info.targetUri.getQueryParameter("utm_content")
            info.utmTerm = info.targetUri.getQueryParameter("utm_term")
            info.gclid = info.targetUri.getQueryParameter("gclid")

            return info
        }
    }

    lateinit var targetUri: Uri
    var referrer: Uri? = null

    var utmSource: String? = null;
    var utmMedium: String? = null;
    var utmCampaign: String? = null;
    var utmContent: String? = null;
    var utmTerm: String? = null;

    var gclid: String? = null;
}

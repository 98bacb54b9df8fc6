/*
 * Logs one analytics event per call, built by DeepLinkEventFactory from a CampaignInfo's path,
 * campaign parameters and referrer.
 */
package deeplink2

import android.app.Application

import com.renvalio.analytics.Analytics
import com.renvalio.analytics.tracking.DeepLinkEventFactory

class DeepLinkTracker(private val analytics: Analytics, private val application: Application) {
    fun trackCampaign(campaignInfo: CampaignInfo) {
        // A null referrer is sent as an empty string.
        var referrerString =
        if(campaignInfo.referrer != null) {
            campaignInfo.referrer!!.toString()
        }
        else {
            ""
        }

        analytics.logEvent(
            DeepLinkEventFactory.create()
                .withDeepLinkScreenName(campaignInfo.targetUri.path ?: "")
                .withCampaignParams(campaignInfo.utmSource, campaignInfo.utmMedium, campaignInfo.utmCampaign, campaignInfo.utmContent, campaignInfo.utmTerm, campaignInfo.gclid, referrerString)
                .build()
        )
    }
}

/*
 * Each call sends one sponsored-partner-results event to the event tracker. The event carries the
 * partner and campaign sponsor ids, whether the results came from a carousel or a text search, and
 * the sponsored partners map flattened to raw values.
 */
package partner

import com.privomex.unified.toprank.domain.model.CampaignSponsorId
import com.privomex.unified.toprank.domain.model.PartnerId
import com.renvalio.analytics.snowplowtracker.context.SimpleEvent
import com.renvalio.analytics.snowplowtracker.context.Team
import com.renvalio.analytics.tracker.JetEventTracker

/** Reports the sponsored partners of the search results to the event tracker. */
class PartnerTracker(private val jetEventTracker: JetEventTracker) {
    /**
     * The map is rekeyed by each sponsor id's value. If two sponsor ids have the same value,
     * associate keeps only the last entry.
     */
    fun trackPartnerResults(
        partnerId: PartnerId,
        campaignSponsorId: CampaignSponsorId,
        fromCarousel: Boolean,
        fromTextSearch: Boolean,
        sponsoredPartners: Map<CampaignSponsorId, PartnerId>,
    ) = jetEventTracker.trackEvent(
        SimpleEvent(
            "iglu:jet/sponsored_partner_results/jsonschema/1-0-0", Team.DisplayAdvertisement,
            listOf(
                mapOf(
                    "partnerId" to partnerId.value, "campaignSponsorId" to campaignSponsorId.value,
                    "fromCarousel" to fromCarousel, "fromTextSearch" to fromTextSearch,
                    "sponsoredPartners" to sponsoredPartners.entries.associate { it.key.value to it.value.value },
                ),
            ),
        ),
    )
}

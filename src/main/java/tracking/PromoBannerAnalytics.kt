package tracking

import filters.Filter
import app.serp.model.PromoBanner
import com.renvalio.analytics.snowplowtracker.context.SimpleEvent
import com.renvalio.analytics.snowplowtracker.context.Team
import com.renvalio.serp.brazepromotions.ui.composable.PromoBannerCarouselItem

/** A promotion banner (or its modal) seen or tapped on the search results, by its [action]. */
class PromoBannerEvent(action: String, context: Map<String, Any?>) :
    SimpleEvent(
        schema = "iglu:jet/promo_banner_$action/jsonschema/1-0-0",
        team = Team.BrazeCampaigns,
        contexts = listOf(context),
    )

/** The analytics of the Braze promotion banners shown above the results. */
object PromoBannerAnalytics {
    /** The banner of [item] was seen at its place (from 1) in the carousel. */
    fun logPromoBannerImpression(item: PromoBannerCarouselItem, api: (SimpleEvent) -> Unit) =
        api(PromoBannerEvent("impression", mapOf("bannerId" to item.banner.id, "bannerType" to item.banner.type.name, "position" to item.index + 1)))

    /** A banner's modal was opened, showing [message]. */
    fun logPromoBannerModal(message: String, api: (SimpleEvent) -> Unit) =
        api(PromoBannerEvent("modal_impression", mapOf("message" to message)))
}

/** The analytics of the banners the search answer itself carries (SDUI banners). */
object BrazeImpressionLogger {
    fun logBrazeImpression(banner: PromoBanner.SduiBanner, position: Int, bannerCount: Int, conversationId: String, api: (SimpleEvent) -> Unit) =
        api(PromoBannerEvent("impression", sduiContext(banner, position, bannerCount, conversationId)))

    /** A tap is reported with the filters the results stood under. */
    fun logSduiBannerClicked(
        banner: PromoBanner.SduiBanner,
        filters: List<Filter>,
        position: Int,
        bannerCount: Int,
        conversationId: String,
        api: (SimpleEvent) -> Unit,
    ) = api(
        PromoBannerEvent(
            "clicked",
            sduiContext(banner, position, bannerCount, conversationId) + ("filters" to filters.map { it.id.value }),
        ),
    )

    /** The banner's modal was seen. */
    fun logSduiBannerImpression(banner: PromoBanner.SduiBanner, position: Int, bannerCount: Int, conversationId: String, api: (SimpleEvent) -> Unit) =
        api(PromoBannerEvent("modal_impression", sduiContext(banner, position, bannerCount, conversationId)))

    private fun sduiContext(banner: PromoBanner.SduiBanner, position: Int, bannerCount: Int, conversationId: String): Map<String, Any?> =
        mapOf(
            "bannerId" to banner.id,
            "source" to banner.source,
            "bannerType" to banner.type.name,
            "position" to position,
            "bannerCount" to bannerCount,
            "conversationId" to conversationId,
        )
}

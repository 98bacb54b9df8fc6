package banners

import app.partnerlist.state.PromoBanner
import com.braze.models.cards.Card
import optional.Optional
import options.Tenant

/**
 * The promotion banners of the tenant from the Braze content cards: those neither dismissed nor
 * expired, of this tenant (or of none), shown to logged-in users only when their "logged_in_only"
 * extra says so, in the order of their "position" extra. A card without a title is no banner.
 */
suspend fun fetchPromotionBanners(
    contentCards: suspend () -> List<Card>,
    isUserLoggedIn: () -> Boolean,
    tenant: Tenant,
): List<PromoBanner> = contentCards()
    .filter { !it.isDismissed && !it.isExpired }
    .filter { it.extras["tenant"].let { cardTenant -> cardTenant == null || cardTenant == tenant.value } }
    .filter { it.extras["logged_in_only"] != "true" || isUserLoggedIn() }
    .mapIndexedNotNull { index, card ->
        val extras = card.extras
        extras["title"]?.let { title ->
            PromoBanner(
                id = PromoBanner.Id(card.id),
                status = PromoBanner.Status.Success,
                title = PromoBanner.Title(title),
                headline = Optional.ofNullable(extras["headline"]).map(PromoBanner::Headline),
                subtitle = Optional.ofNullable(extras["image_url"]).map(PromoBanner::ImageUrl),
                theme = PromoBanner.Theme.values().firstOrNull { it.name.equals(extras["theme"], ignoreCase = true) } ?: PromoBanner.Theme.White,
                actionEvent = PromoBanner.Url(extras["action"].orEmpty()),
                position = extras["position"]?.toIntOrNull() ?: index,
                bannerModal = Optional.NONE,
                actionText = Optional.ofNullable(extras["action_text"]).map(PromoBanner::Text),
                cardCtaText = Optional.ofNullable(extras["cta_text"]).map(PromoBanner::Text),
                type = PromoBanner.Type.values().firstOrNull { it.name.equals(extras["type"], ignoreCase = true) } ?: PromoBanner.Type.PROMO_UNDEFINED,
            )
        }
    }
    .sortedBy { it.position }

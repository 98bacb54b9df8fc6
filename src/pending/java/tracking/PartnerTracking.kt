/*
 * Logs a tap on a partner, or on one of its products, in a partner list, sending events only
 * through the logging lambdas the caller passes in. Both functions take the same path. They find
 * the tapped partner in selectedPartners and map it with sponsorship data. Next they either log a
 * promoted placement with the partner's rank or, when unified top rank is enabled, track
 * sponsorship on the IO dispatcher. They then send a user-interaction event and finally metrics.
 * Metrics are sent both on the early exit for an unknown partner and at the normal end.
 */
package tracking

import app.partnerlist.state.FilterAttribute
import app.restaurant.Carousel
import app.restaurant.CarouselId
import app.restaurant.CampaignId
import app.restaurant.Filter
import app.restaurant.FromCarousel
import app.restaurant.FromTextSearch
import app.restaurant.Position
import app.restaurant.ProductId
import app.restaurant.ProductPosition
import app.restaurant.Restaurant2
import app.restaurant.RestaurantId
import app.restaurant.Sponsored
import app.restaurant.TrackingId
import app.restaurant.VerticalId
import app.restaurant.mapping.RestaurantMapper
import dispatchers.CoroutineDispatchers
import optionals.Optionals
import optionals.ifPresent
import optionals.orNull
import optional.Optional
import sorting.SortingType
import sponsorship.SponsoredCarouselIds
import options.ConversationId
import options.Instant2
import options.Location
import options.Tenant
import partners.PartnerListBuilder
import kotlinx.coroutines.withContext

/**
 * Handles a partner tap. The carousel is resolved from carouselId against carousels, so both its
 * ID and its tracking ID come from the matched entry rather than from the raw input.
 */
suspend fun logPartnerSelection(
    logPromotedPlacement: (PromotedPlacementDetails) -> Unit,
    logUserInteraction: (UserInteractionDetails) -> Unit,
    logMetric: (MetricEvent) -> Unit,
    isSnowplowEnabled: Boolean,
    isCarouselSponsoredTagEnabled: Boolean,
    isFromViewFullMenuItem: Boolean,
    partnerId: RestaurantId,
    partnerPosition: Position,
    selectedPartners: List<Restaurant2>,
    carouselId: Optional<CarouselId>,
    carousels: List<Carousel>,
    location: Location,
    listComponentId: FilterAttribute,
    textSearchConversationId: Optional<ConversationId>,
    conversationId: ConversationId,
    tenant: Tenant,
    displayTime: Instant2,
    unifiedTopRankEnabled: Boolean,
    useLocationSlug: Boolean,
    sponsored: Optional<Sponsored>,
    rankedIds: List<RestaurantId>,
    trackPartner: suspend (RestaurantId, CampaignId, FromCarousel, FromTextSearch, Map<CampaignId, RestaurantId>) -> Unit,
    verticalId: VerticalId,
    selectedSortingType: SortingType,
    selectedFilters: List<Filter>,
    coroutineDispatchers: CoroutineDispatchers,
) {
    // An ID missing from selectedPartners gives no placement, sponsorship or interaction event;
    // only metrics are sent before returning.
    val selectedPartner = selectedPartners.firstOrNull { it.id == partnerId } ?: run {
        SerpMetrics.sendMetrics(
            logMetric = logMetric,
        )
        return
    }

    // The mapped partner supplies the ID, address, sponsored flag and delivery fields used by
    // every later event.
    val partner = RestaurantMapper.mapRestaurant(
        restaurant = selectedPartner,
        sponsored = PartnerListBuilder.buildPartnerMap(sponsored, verticalId),
    )

    // A placement is logged only when the partner appears in rankedIds; otherwise nothing is
    // logged here. For example, with rankedIds [A, B, C] and partner C, index 2 gives ranking 3.
    // isSorted is true for any sorting other than BEST_MATCH, and isFiltered is true when at least
    // one filter is selected.
    if (!unifiedTopRankEnabled) {
        rankedIds.withIndex().firstOrNull { it.value == partner.id }?.let { indexedValue ->
            PromotedPlacementLogger.logPromotedPlacement(
                logPromotedPlacement = logPromotedPlacement,
                partnerId = partner.id,
                partnerAddress = partner.address.value,
                partnerPosition = partnerPosition,
                // Ranking is 1-based
                partnerRanking = Position(indexedValue.index + 1),
                isSponsored = partner.isSponsored,
                location = location,
                isSorted = selectedSortingType != SortingType.BEST_MATCH,
                isFiltered = selectedFilters.isNotEmpty(),
                conversationId = conversationId,
                isSearch = useLocationSlug,
                tenant = tenant,
                displayTime = displayTime,
            )
        }
    } else {
        // withContext suspends the caller until tracking finishes on the IO dispatcher, so later
        // events follow it. An empty sponsored returns null from the block early and tracks
        // nothing.
        withContext(coroutineDispatchers.io) {
            val sponsoredData = sponsored.orNull() ?: return@withContext null

            SponsoredPartnerLogger.trackSponsoredPartner(
                verticalId = verticalId,
                partnerId = partner.id,
                sponsored = sponsoredData,
                carouselId = carouselId,
                trackPartner = trackPartner,
            )
        }
    }

    // An absent carouselId, or one that matches no carousel, both give null here.
    val carousel = Optionals.mapOr(
        carouselId,
        null,
    ) { id ->
        carousels.firstOrNull { it.carouselId == id }
    }

    // This is built from the matched carousel, not the input, so a carouselId not found in
    // carousels is reported as empty.
    val carouselIdOpt = Optionals.map(
        Optionals.ofNullable(
            carousel,
        ),
    ) { it.carouselId }

    // Falls back to empty when no carousel matched.
    val trackingIdOpt: Optional<TrackingId> = carousel?.tracking ?: Optionals.empty()

    SerpAnalytics.partnerSelect(
        logUserInteraction = logUserInteraction,
        isSnowplowEnabled = isSnowplowEnabled,
        isCarouselSponsoredTagEnabled = isCarouselSponsoredTagEnabled,
        id = partnerId,
        partnerPosition = partnerPosition,
        isSponsored = partner.isSponsored,
        deliveryMinimumOrderValue = partner.deliveryMinimumOrderValue,
        deliveryCostMinBand = partner.deliveryCostMinBand,
        deliveryCostMaxBand = partner.deliveryCostMaxBand,
        carouselId = carouselIdOpt,
        trackingId = trackingIdOpt,
        listComponentId = listComponentId,
        textSearchConversationId = textSearchConversationId,
        conversationId = conversationId,
    )

    // The see-all event needs both the view-full-menu origin and a text-search conversation; the
    // `is Optional.Some` check smart-casts the value so it can be read below.
    if (isFromViewFullMenuItem && textSearchConversationId is Optional.Some) {
        SerpAnalytics.textSearchProductSeeAll(
            logUserInteraction = logUserInteraction,
            isSnowplowEnabled = isSnowplowEnabled,
            id = partnerId,
            partnerPosition = partnerPosition,
            isSponsored = partner.isSponsored,
            deliveryMinimumOrderValue = partner.deliveryMinimumOrderValue,
            deliveryCostMinBand = partner.deliveryCostMinBand,
            deliveryCostMaxBand = partner.deliveryCostMaxBand,
            listComponentId = listComponentId,
            textSearchConversationId = textSearchConversationId.value,
            conversationId = conversationId,
        )
    }

    // Reached after the interaction events on the normal path, matching the metrics call on the
    // early exit.
    SerpMetrics.sendMetrics(
        logMetric = logMetric,
    )
}

/**
 * Handles a product tap; it mirrors logPartnerSelection with three differences. The mapper
 * receives sponsoredCarouselIds directly. Sponsorship tracking gets an empty carousel ID. The only
 * interaction event is sent within a text search.
 */
suspend fun logProductSelection(
    logPromotedPlacement: (PromotedPlacementDetails) -> Unit,
    logUserInteraction: (UserInteractionDetails) -> Unit,
    logMetric: (MetricEvent) -> Unit,
    isSnowplowEnabled: Boolean,
    partnerId: RestaurantId,
    partnerPosition: Position,
    selectedPartners: List<Restaurant2>,
    sponsoredCarouselIds: SponsoredCarouselIds,
    productId: ProductId,
    productPosition: ProductPosition,
    location: Location,
    listComponentId: FilterAttribute,
    textSearchConversationId: Optional<ConversationId>,
    conversationId: ConversationId,
    tenant: Tenant,
    displayTime: Instant2,
    useLocationSlug: Boolean,
    unifiedTopRankEnabled: Boolean,
    sponsored: Optional<Sponsored>,
    rankedIds: List<RestaurantId>,
    trackPartner: suspend (RestaurantId, CampaignId, FromCarousel, FromTextSearch, Map<CampaignId, RestaurantId>) -> Unit,
    verticalId: VerticalId,
    selectedSortingType: SortingType,
    selectedFilters: List<Filter>,
    coroutineDispatchers: CoroutineDispatchers,
) {
    // Same early exit as for partner taps: an unknown partner yields metrics only.
    val selectedPartner = selectedPartners.firstOrNull { it.id == partnerId } ?: run {
        SerpMetrics.sendMetrics(
            logMetric = logMetric,
        )

        return
    }

    val partner = RestaurantMapper.mapRestaurant(
        restaurant = selectedPartner,
        sponsored = sponsoredCarouselIds,
    )

    if (!unifiedTopRankEnabled) {
        // 1-based rank from the first match in rankedIds. For example, a partner at index 0 is
        // ranked 1, and a partner absent from the list gets no placement event.
        rankedIds.withIndex().firstOrNull { it.value == partner.id }?.let { indexedValue ->
            PromotedPlacementLogger.logPromotedPlacement(
                logPromotedPlacement = logPromotedPlacement,
                partnerId = partner.id,
                partnerAddress = partner.address.value,
                partnerPosition = partnerPosition,
                // Ranking is 1-based
                partnerRanking = Position(indexedValue.index + 1),
                isSponsored = partner.isSponsored,
                location = location,
                isSorted = selectedSortingType != SortingType.BEST_MATCH,
                isFiltered = selectedFilters.isNotEmpty(),
                conversationId = conversationId,
                isSearch = useLocationSlug,
                tenant = tenant,
                displayTime = displayTime,
            )
        }
    } else {
        // Runs on the IO dispatcher and suspends until done. It passes an empty carousel ID
        // because a product tap carries none, and returns early when sponsored is empty.
        withContext(coroutineDispatchers.io) {
            val sponsoredData = sponsored.orNull() ?: return@withContext null

            SponsoredPartnerLogger.trackSponsoredPartner(
                verticalId = verticalId,
                partnerId = partner.id,
                sponsored = sponsoredData,
                carouselId = Optionals.empty(),
                trackPartner = trackPartner,
            )
        }
    }

    // With no text-search conversation no interaction event is sent, so only placement or
    // sponsorship and metrics are logged.
    textSearchConversationId.ifPresent {
        SerpAnalytics.productSelect(
            logUserInteraction = logUserInteraction,
            isSnowplowEnabled = isSnowplowEnabled,
            partnerId = partner.id,
            partnerPosition = partnerPosition,
            isSponsored = partner.isSponsored,
            deliveryMinimumOrderValue = partner.deliveryMinimumOrderValue,
            deliveryCostMinBand = partner.deliveryCostMinBand,
            deliveryCostMaxBand = partner.deliveryCostMaxBand,
            productId = productId,
            productPosition = productPosition,
            listComponentId = listComponentId,
            textSearchConversationId = it,
            conversationId = conversationId,
        )
    }

    // Final metrics call, mirroring the early-exit path.
    SerpMetrics.sendMetrics(
        logMetric = logMetric,
    )
}

/*
 * Builds analytics events for the search results page and hands them to a logger the caller
 * supplies. Each public function turns domain values into a list of CheckoutContext objects using
 * extension helpers such as toApiContext, pairs the list with a fixed iglu schema string and a
 * TrackingTeam, and passes everything to sendUserInteraction. The two screen-view functions go
 * through sendScreenView instead. The object holds no state. The logger lambda and the flag come
 * in on every call, so the functions can be called in any order and from any caller. Most events
 * end with the SearchAPI conversation context, and text-search events also carry a DishSearchAPI
 * one.
 */
package tracking

import analytics.CheckoutContext
import app.display.DisplayDeliveryFee
import app.display.DisplayDeliveryMinimumOrderValue
import app.filters.state.FilterKey
import location.Address
import location.AddressAlert
import location.AddressKind
import location.CheckStatus
import app.partnerlist.state.CardAction
import app.partnerlist.state.ClearAllSource
import app.partnerlist.state.DeliveryCollectionToggleMode
import app.partnerlist.state.FilterAttribute
import partnerlist.ListCount
import app.partnerlist.state.NavigationType
import app.partnerlist.state.PromoBanner
import app.partnerlist.state.TermSource
import app.restaurant.Banner2
import app.restaurant.BannerAction
import app.restaurant.BannerId
import app.restaurant.BannerModal
import app.restaurant.BannerPosition
import app.restaurant.AuctionId
import app.restaurant.CarouselId
import app.restaurant.CarouselIdDto
import app.restaurant.Filter
import app.restaurant.FilterId
import app.restaurant.FilterPosition
import app.restaurant.Position
import app.restaurant.ProductId
import restaurant.ProductPosition
import app.restaurant.RestaurantId
import restaurant.VerticalId
import app.restaurant.VerticalPosition
import sorting.SortingType
import util.Optional
import optionals.isNone
import optionals.mapOrDefault
import com.privomex.analytics.model.cust.discovery.ContextFinderV1_1_2
import com.privomex.analytics.model.cust.location.ContextLocationV1_0_5
import com.renvalio.serp.shared.api.model.restaurantsearch.BannerType
import options.ConversationId
import options.Location
import options.SearchQuery
import options.Tenant

/**
 * Central façade for SERP analytics events.
 *
 * Every function guards its emission behind `isSnowplowEnabled`, so callers
 * never need to check the flag themselves.
 */
object SerpAnalytics {

    // ==========================================
    // == Internal building block functions =====
    // ==========================================

    private fun sendScreenView(
        logScreenView: (ScreenViewEvent2) -> Unit,
        isSnowplowEnabled: Boolean,
        screenViewDetails: ScreenViewEvent2
    ) {
        // When the flag is false, the already-built screen view object is discarded. Nothing is
        // logged and nothing is thrown, so the caller cannot tell whether the event went out.
        if (isSnowplowEnabled)
            // The event object reaches the logger exactly as the caller built it. This object adds
            // no contexts, batching or retry to screen views.
            logScreenView(screenViewDetails)
    }

    /**
     * Wraps a schema string, a context list and a team into one UserInteractionDetails. The team
     * defaults to SEARCH, so any event that leaves out the last argument is attributed to search.
     * Banner, display-ads and location events pass their own team explicitly. Changing this
     * default would silently move every filter, sort, vertical, partner and product event to
     * another team.
     */
    private fun sendUserInteraction(
        logUserInteraction: (UserInteractionDetails) -> Unit,
        isSnowplowEnabled: Boolean,
        schema: String,
        contexts: List<CheckoutContext>,
        team: TrackingTeam = TrackingTeam.SEARCH
    ) {
        // Kotlin evaluates arguments before the call. Every caller's context list, including all
        // the helper calls inside it, is therefore already built when this check runs. Only the
        // details object and the logger call are skipped when the flag is off. Keep this in mind
        // if a context helper becomes expensive or has side effects.
        if (isSnowplowEnabled)
            // Produces exactly one details object per call. It contains the contexts in the order
            // the caller joined them; this code does no sorting or de-duplication.
            logUserInteraction(
                UserInteractionDetails(
                    schema = schema,
                    contexts = contexts,
                    team = team
                )
            )
    }

    // ==========================================
    // == Event functions =======================
    // ==========================================

    // --- braze ---

    /**
     * `iglu:jet.cust/brazeComponent_load/jsonschema/1-0-0`
     */
    fun brazeComponentLoad(
        logUserInteraction: (UserInteractionDetails) -> Unit,
        isSnowplowEnabled: Boolean,
        count: PromoBanner.BrazeComponentLoadEvent
    ) {
        // Sends a single context, built from the load event by toCarouselConfig. Unlike most
        // banner events, it has no conversation-id context.
        sendUserInteraction(
            logUserInteraction, isSnowplowEnabled,
            "iglu:jet.cust/brazeComponent_load/jsonschema/1-0-0",
            listOf(count.toCarouselConfig()),
            TrackingTeam.BANNER
        )
    }

    /**
     * `iglu:jet.cust/multiCardComponent_load/jsonschema/1-0-0`
     */
    fun multiCardComponentLoad(
        logUserInteraction: (UserInteractionDetails) -> Unit,
        isSnowplowEnabled: Boolean,
        banners: List<Banner2>,
        conversationId: ConversationId
    ) {
        // Produces one context per banner from toIndexedBannerContexts, then appends the SearchAPI
        // conversation context with '+'. With an empty banner list, an enabled flag still sends
        // the event, holding only the API context.
        sendUserInteraction(
            logUserInteraction, isSnowplowEnabled,
            "iglu:jet.cust/multiCardComponent_load/jsonschema/1-0-0",
            banners.toIndexedBannerContexts() +
                conversationId.toApiContext("SearchAPI"),
            TrackingTeam.BANNER
        )
    }

    /**
     * `iglu:jet.cust/braze_impression/jsonschema/1-0-0`
     */
    fun brazeImpression(
        logUserInteraction: (UserInteractionDetails) -> Unit,
        isSnowplowEnabled: Boolean,
        impression: ModalBannerImpression,
        conversationId: ConversationId
    ) {
        // The modal impression supplies its own list of contexts. The SearchAPI conversation
        // context is appended after them, as in the other banner events that take a conversation
        // id.
        sendUserInteraction(
            logUserInteraction, isSnowplowEnabled,
            "iglu:jet.cust/braze_impression/jsonschema/1-0-0",
            impression.toModalBannerContexts() +
                conversationId.toApiContext("SearchAPI"),
            TrackingTeam.BANNER
        )
    }

    /**
     * `iglu:jet.cust/braze_select/jsonschema/1-0-0`
     *
     */
    fun brazeSelect(
        logUserInteraction: (UserInteractionDetails) -> Unit,
        isSnowplowEnabled: Boolean,
        bannerClickAction: CardAction,
        banner: Banner2,
        bannerCount: Int,
        filters: List<Filter>,
        conversationId: ConversationId
    ) {
        // The click action builds the card contexts. It receives the clicked banner, the total
        // banner count and the filters selected at click time, and the API context is appended
        // last. Filters are passed as the caller gives them, so an empty list simply yields
        // contexts without filter data.
        sendUserInteraction(
            logUserInteraction, isSnowplowEnabled,
            "iglu:jet.cust/braze_select/jsonschema/1-0-0",
            bannerClickAction.toCardContexts(banner, bannerCount = bannerCount, selectedFilters = filters) +
                conversationId.toApiContext("SearchAPI"),
            TrackingTeam.BANNER
        )
    }

    /**
     * `iglu:jet.cust/braze_select/jsonschema/1-0-0`
     *
     * Promo-banner-specific variant of [brazeSelect].
     */
    fun promoBannerSelect(
        logUserInteraction: (UserInteractionDetails) -> Unit,
        isSnowplowEnabled: Boolean,
        promoBannerId: PromoBanner.PromoBannerId,
        promoBannerType: PromoBanner.PromoBannerType,
        promoBannerPosition: PromoBanner.PromoBannerPosition
    ) {
        // Shares the braze_select schema with brazeSelect and bannerModalSelect. Its contexts come
        // only from the promo banner's id, type and position, and it carries no conversation-id
        // context.
        sendUserInteraction(
            logUserInteraction, isSnowplowEnabled,
            "iglu:jet.cust/braze_select/jsonschema/1-0-0",
            toPromoBannerContexts(
                bannerId = promoBannerId,
                bannerType = promoBannerType,
                bannerPosition = promoBannerPosition
            ),
            TrackingTeam.BANNER
        )
    }

    /**
     * `iglu:jet.cust/braze_select/jsonschema/1-0-0`
     *
     * Modal-banner-specific variant of [brazeSelect].
     */
    fun bannerModalSelect(
        logUserInteraction: (UserInteractionDetails) -> Unit,
        isSnowplowEnabled: Boolean,
        bannerId: BannerId,
        bannerType: BannerType,
        bannerPrimaryAction: BannerAction,
        bannerModal: Optional<BannerModal>,
        bannerPosition: BannerPosition,
        bannerCount: Int,
        filters: List<Filter>,
        conversationId: ConversationId
    ) {
        // Every banner field is passed by name to toBannerContexts, and the caller's filters go in
        // as startedFilters. The modal is Optional, so a banner without a modal still produces
        // this event. The SearchAPI context is appended after the banner contexts.
        sendUserInteraction(
            logUserInteraction, isSnowplowEnabled,
            "iglu:jet.cust/braze_select/jsonschema/1-0-0",
            toBannerContexts(
                bannerId = bannerId,
                bannerType = bannerType,
                bannerPrimaryAction = bannerPrimaryAction,
                bannerModal = bannerModal,
                bannerPosition = bannerPosition,
                bannerCount = bannerCount,
                startedFilters = filters
            ) + conversationId.toApiContext("SearchAPI"),
            TrackingTeam.BANNER
        )
    }

    // --- filter ---

    /**
     * `iglu:jet.cust.discovery/finder_apply/jsonschema/1-0-0` |
     * `iglu:jet.cust.discovery/finder_remove/jsonschema/1-0-0`
     *
     * When [isSelectAction] is true the "apply" event is sent, otherwise the "remove" event.
     */
    fun filterToggle(
        logUserInteraction: (UserInteractionDetails) -> Unit,
        isSnowplowEnabled: Boolean,
        filter: FilterId,
        filterSource: NavigationType,
        isSelectAction: Boolean,
        listComponentId: FilterAttribute,
        textSearchConversationId: Optional<ConversationId>,
        conversationId: ConversationId
    ) {
        // Pick the correct schema based on whether this is an apply or remove.
        sendUserInteraction(
            logUserInteraction, isSnowplowEnabled,
            if (isSelectAction) "iglu:jet.cust.discovery/finder_apply/jsonschema/1-0-0"
            else "iglu:jet.cust.discovery/finder_remove/jsonschema/1-0-0",
            listOfNotNull(
                filter.toFilterFinderContext(ContextFinderV1_1_2.Type.REFINEMENT),
                filterSource.toNavigationContext(),
                listComponentId.toListComponentContext(textSearchConversationId.searchOriginLabel()),
                conversationId.toApiContext("SearchAPI")
            )
        )
    }

    /**
     * `iglu:jet.cust.discovery/filterModal_view/jsonschema/1-0-0`
     */
    fun filterModalView(
        logUserInteraction: (UserInteractionDetails) -> Unit,
        isSnowplowEnabled: Boolean,
        conversationId: ConversationId
    ) {
        // The only context is the SearchAPI conversation. Opening the filter modal therefore
        // records no filter, sort or vertical state.
        sendUserInteraction(
            logUserInteraction, isSnowplowEnabled,
            "iglu:jet.cust.discovery/filterModal_view/jsonschema/1-0-0",
            listOf(conversationId.toApiContext("SearchAPI"))
        )
    }

    /**
     * `iglu:jet.cust.discovery/finder_remove/jsonschema/1-0-0`
     */
    fun finderRemove(
        logUserInteraction: (UserInteractionDetails) -> Unit,
        isSnowplowEnabled: Boolean,
        source: ClearAllSource,
        filters: Map<FilterKey, Filter>,
        sortingType: SortingType,
        textSearchQuery: Optional<SearchQuery>,
        textSearchQuerySource: Optional<TermSource>,
        textSearchConversationId: Optional<ConversationId>,
        conversationId: ConversationId
    ) {
        // Joins the reset-source contexts, one context per entry of the filter map, then the sort,
        // text-search query, DishSearchAPI and SearchAPI contexts. listOfNotNull drops any of
        // those last four that come back null, so the number of contexts varies from call to call.
        // The optional term source goes through describeTermSourceOptional, and the resulting
        // label is passed into the query context.
        sendUserInteraction(
            logUserInteraction, isSnowplowEnabled,
            "iglu:jet.cust.discovery/finder_remove/jsonschema/1-0-0",
            source.toResetContexts() +
                filters.toFilterContexts() +
                listOfNotNull(
                    sortingType.toSortContext(),
                    textSearchQuery.toTextSearchContext(textSearchQuerySource.describeTermSourceOptional()),
                    textSearchConversationId.toApiContextFromSearch("DishSearchAPI"),
                    conversationId.toApiContext("SearchAPI")
                )
        )
    }

    // --- Retail media ---

    /**
     * `iglu:jet.vent.branotix/branoTixPlacement_impression/jsonschema/1-0-0`
     */
    fun branoTixImpression(
        logUserInteraction: (UserInteractionDetails) -> Unit,
        isSnowplowEnabled: Boolean,
        impressions: List<BranoTixPartnerImpression>
    ) {
        // Maps every retail media impression into a context. The team is DISPLAY_ADS, as in
        // branoTixSelect, so these two events are attributed apart from the search events in this
        // object.
        sendUserInteraction(
            logUserInteraction, isSnowplowEnabled,
            "iglu:jet.vent.branotix/branoTixPlacement_impression/jsonschema/1-0-0",
            impressions.toBranoTixContexts(),
            TrackingTeam.DISPLAY_ADS
        )
    }

    /**
     * `iglu:jet.vent.branotix/branoTixPlacement_select/jsonschema/1-0-0`
     */
    fun branoTixSelect(
        logUserInteraction: (UserInteractionDetails) -> Unit,
        isSnowplowEnabled: Boolean,
        auctionId: AuctionId,
        partnerId: RestaurantId,
        position: Position
    ) {
        // Sends one product context that combines the auction id with the selected partner's id
        // and position. There is no conversation-id context.
        sendUserInteraction(
            logUserInteraction, isSnowplowEnabled,
            "iglu:jet.vent.branotix/branoTixPlacement_select/jsonschema/1-0-0",
            listOf(auctionId.toBranoTixProductContext(partnerId, position)),
            TrackingTeam.DISPLAY_ADS
        )
    }

    // --- screen views ---

    /**
     * `/serp`
     */
    fun serpScreenView(
        logScreenView: (ScreenViewEvent2) -> Unit,
        isSnowplowEnabled: Boolean
    ) {
        // A screen view has only a name here, "/serp", and carries no contexts. Only the flag
        // decides whether it is sent.
        sendScreenView(logScreenView, isSnowplowEnabled, ScreenViewEvent2(name = "/serp"))
    }

    /**
     * `iglu:jet.cust.discovery/finder_apply/jsonschema/1-0-0`
     */
    fun sortingApply(
        logUserInteraction: (UserInteractionDetails) -> Unit,
        isSnowplowEnabled: Boolean,
        sortingType: SortingType,
        sortingTypeSource: NavigationType,
        conversationId: ConversationId
    ) {
        // Shares the finder_apply schema with filterToggle, verticalApply, cuisineFilterToggle and
        // deliveryCollectionToggle. What was applied is told apart by the contexts, here the sort
        // context, not by the schema. listOfNotNull drops a null sort or navigation context
        // instead of failing.
        sendUserInteraction(
            logUserInteraction, isSnowplowEnabled,
            "iglu:jet.cust.discovery/finder_apply/jsonschema/1-0-0",
            listOfNotNull(
                sortingType.toSortContext(),
                sortingTypeSource.toNavigationContext(),
                conversationId.toApiContext("SearchAPI")
            )
        )
    }

    /**
     * `iglu:jet.cust.discovery/textSearch_remove/jsonschema/1-0-0`
     */
    fun textSearchRemove(
        logUserInteraction: (UserInteractionDetails) -> Unit,
        isSnowplowEnabled: Boolean,
        conversationId: ConversationId
    ) {
        // Sends a finder context typed TEXT_SEARCH, with no query, plus the API context. This is
        // the same pair as textSearchStart; only the schema tells removal apart from start.
        sendUserInteraction(
            logUserInteraction, isSnowplowEnabled,
            "iglu:jet.cust.discovery/textSearch_remove/jsonschema/1-0-0",
            listOf(
                ContextFinderV1_1_2.Type.TEXT_SEARCH.toFinderContext(),
                conversationId.toApiContext("SearchAPI")
            )
        )
    }

    /**
     * `iglu:jet.cust.discovery/textSearch_productSeeAll/jsonschema/1-0-0`
     */
    fun textSearchProductSeeAll(
        logUserInteraction: (UserInteractionDetails) -> Unit,
        isSnowplowEnabled: Boolean,
        partnerId: RestaurantId,
        partnerPosition: Position,
        isSponsored: Boolean,
        deliveryMinimumOrderValue: Optional<DisplayDeliveryMinimumOrderValue>,
        deliveryCostMinBand: Optional<DisplayDeliveryFee>,
        deliveryCostMaxBand: Optional<DisplayDeliveryFee>,
        listComponentId: FilterAttribute,
        textSearchConversationId: ConversationId,
        conversationId: ConversationId
    ) {
        // The list component label is the fixed "text search result", not a label derived from the
        // conversation. Here textSearchConversationId is required, so both DishSearchAPI and
        // SearchAPI contexts are always present. The list is built with listOf, not listOfNotNull,
        // so each helper must return a non-null CheckoutContext for the list to match the
        // parameter type.
        sendUserInteraction(
            logUserInteraction, isSnowplowEnabled,
            "iglu:jet.cust.discovery/textSearch_productSeeAll/jsonschema/1-0-0",
            listOf(
                toPartnerPositionContext(
                    partnerId = partnerId,
                    isSponsored = true,
                    isSearchResult = isSponsored,
                    deliveryMinimumOrderValue = deliveryMinimumOrderValue,
                    deliveryCostMinBand = deliveryCostMinBand,
                    deliveryCostMaxBand = deliveryCostMaxBand,
                    position = partnerPosition
                ),
                listComponentId.toListComponentContext("text search result"),
                textSearchConversationId.toApiContext("DishSearchAPI"),
                conversationId.toApiContext("SearchAPI")
            )
        )
    }

    /**
     * `iglu:jet.cust.discovery/textSearch_start/jsonschema/1-0-0`
     */
    fun textSearchStart(
        logUserInteraction: (UserInteractionDetails) -> Unit,
        isSnowplowEnabled: Boolean,
        conversationId: ConversationId
    ) {
        // Same two contexts as textSearchRemove: a TEXT_SEARCH finder context without a query, and
        // the SearchAPI conversation.
        sendUserInteraction(
            logUserInteraction, isSnowplowEnabled,
            "iglu:jet.cust.discovery/textSearch_start/jsonschema/1-0-0",
            listOf(
                ContextFinderV1_1_2.Type.TEXT_SEARCH.toFinderContext(),
                conversationId.toApiContext("SearchAPI")
            )
        )
    }

    /**
     * `iglu:jet.cust.discovery/textSearch_submit/jsonschema/1-0-0`
     */
    fun textSearchSubmit(
        logUserInteraction: (UserInteractionDetails) -> Unit,
        isSnowplowEnabled: Boolean,
        textSearchQuery: SearchQuery,
        textSearchQuerySource: TermSource,
        textSearchConversationId: ConversationId,
        conversationId: ConversationId
    ) {
        // The query context takes a label from termSourceLabel of the required source. The
        // non-optional dish-search conversation id gets the DishSearchAPI tag, and the search
        // conversation gets SearchAPI.
        sendUserInteraction(
            logUserInteraction, isSnowplowEnabled,
            "iglu:jet.cust.discovery/textSearch_submit/jsonschema/1-0-0",
            listOf(
                textSearchQuery.toTextSearchFinderContext(textSearchQuerySource.termSourceLabel()),
                textSearchConversationId.toApiContext("DishSearchAPI"),
                conversationId.toApiContext("SearchAPI")
            )
        )
    }

    // --- vertical ---

    /**
     * `iglu:jet.cust.discovery/finder_remove/jsonschema/1-0-0`
     */
    fun verticalRemove(
        logUserInteraction: (UserInteractionDetails) -> Unit,
        isSnowplowEnabled: Boolean,
        vertical: Optional<VerticalId>,
        verticalPosition: VerticalPosition,
        conversationId: ConversationId
    ) {
        // The optional vertical is combined with its position into one context. listOfNotNull
        // drops that context if the helper yields null, and the event is then sent with only the
        // API context.
        sendUserInteraction(
            logUserInteraction, isSnowplowEnabled,
            "iglu:jet.cust.discovery/finder_remove/jsonschema/1-0-0",
            listOfNotNull(
                vertical.toVerticalContextAtPosition(verticalPosition),
                conversationId.toApiContext("SearchAPI")
            )
        )
    }

    /**
     * `iglu:jet.cust.discovery/finder_impression/jsonschema/1-0-0`
     */
    fun finderImpression(
        logUserInteraction: (UserInteractionDetails) -> Unit,
        isSnowplowEnabled: Boolean,
        impressions: List<VerticalImpression>,
        conversationId: ConversationId
    ) {
        // Produces one context per vertical impression, then the API context. With an empty
        // impression list, the event carries only the SearchAPI context.
        sendUserInteraction(
            logUserInteraction, isSnowplowEnabled,
            "iglu:jet.cust.discovery/finder_impression/jsonschema/1-0-0",
            impressions.toVerticalContexts() + conversationId.toApiContext("SearchAPI")
        )
    }

    /**
     * `iglu:jet.cust.discovery/finder_apply/jsonschema/1-0-0`
     */
    fun verticalApply(
        logUserInteraction: (UserInteractionDetails) -> Unit,
        isSnowplowEnabled: Boolean,
        vertical: Optional<VerticalId>,
        verticalPosition: VerticalPosition,
        conversationId: ConversationId
    ) {
        // Builds exactly the same contexts as verticalRemove; only the finder_apply schema
        // differs. A change to one context list usually needs the same change in the other.
        sendUserInteraction(
            logUserInteraction, isSnowplowEnabled,
            "iglu:jet.cust.discovery/finder_apply/jsonschema/1-0-0",
            listOfNotNull(
                vertical.toVerticalContextAtPosition(verticalPosition),
                conversationId.toApiContext("SearchAPI")
            )
        )
    }

    // ==========================================
    // == Contextual filters events ============
    // ==========================================

    /**
     * `iglu:jet.cust.discovery/finder_impression/jsonschema/1-0-0`
     *
     * With vertical context.
     */
    fun finderImpressionsWithVertical(
        logUserInteraction: (UserInteractionDetails) -> Unit,
        isSnowplowEnabled: Boolean,
        impressions: List<ApplicableFilterImpression>,
        vertical: Optional<VerticalId>,
        verticalPosition: VerticalPosition,
        conversationId: ConversationId
    ) {
        // Cuisine contexts from the impressions come first and are joined with '+'. listOfNotNull
        // only filters the trailing vertical and API pair, not the impression contexts.
        sendUserInteraction(
            logUserInteraction, isSnowplowEnabled,
            "iglu:jet.cust.discovery/finder_impression/jsonschema/1-0-0",
            impressions.toCuisineContexts() + listOfNotNull(
                vertical.toVerticalContextAtPosition(verticalPosition),
                conversationId.toApiContext("SearchAPI")
            )
        )
    }

    /**
     * `iglu:jet.cust.discovery/finder_apply/jsonschema/1-0-0` |
     * `iglu:jet.cust.discovery/finder_remove/jsonschema/1-0-0`
     *
     * Fired when a cuisine finder filter is applied or removed.
     */
    fun cuisineFilterToggle(
        logUserInteraction: (UserInteractionDetails) -> Unit,
        isSnowplowEnabled: Boolean,
        vertical: Optional<VerticalId>,
        verticalPosition: VerticalPosition,
        filter: FilterId,
        filterPosition: FilterPosition,
        isSelectAction: Boolean,
        conversationId: ConversationId
    ) {
        // isSelectAction picks apply or remove, as in filterToggle. Here the filter context is
        // typed CUISINE and carries the filter's position, whereas filterToggle uses REFINEMENT
        // without a position. The vertical context comes first.
        sendUserInteraction(
            logUserInteraction, isSnowplowEnabled,
            if (isSelectAction) "iglu:jet.cust.discovery/finder_apply/jsonschema/1-0-0"
            else "iglu:jet.cust.discovery/finder_remove/jsonschema/1-0-0",
            listOfNotNull(
                vertical.toVerticalContextAtPosition(verticalPosition),
                filter.toFinderContextWithPosition(
                    ContextFinderV1_1_2.Type.CUISINE, filterPosition
                ),
                conversationId.toApiContext("SearchAPI")
            )
        )
    }

    /**
     * `iglu:jet.cust.discovery/finderComponent_seeMore/jsonschema/1-0-0`
     */
    fun finderSeeMore(
        logUserInteraction: (UserInteractionDetails) -> Unit,
        isSnowplowEnabled: Boolean,
        conversationId: ConversationId
    ) {
        // The finder context is typed CUISINE and has no filter id or position. It marks only that
        // more cuisine options were requested.
        sendUserInteraction(
            logUserInteraction, isSnowplowEnabled,
            "iglu:jet.cust.discovery/finderComponent_seeMore/jsonschema/1-0-0",
            listOf(
                ContextFinderV1_1_2.Type.CUISINE.toFinderContext(),
                conversationId.toApiContext("SearchAPI")
            )
        )
    }

    // ==========================================
    // == SERP refinements ======================
    // ==========================================

    /**
     * `/serp/refine`
     */
    fun refineScreenView(
        logScreenView: (ScreenViewEvent2) -> Unit,
        isSnowplowEnabled: Boolean
    ) {
        // A screen view named "/serp/refine" with no contexts, gated by the same flag as the main
        // results screen.
        sendScreenView(logScreenView, isSnowplowEnabled, ScreenViewEvent2(name = "/serp/refine"))
    }

    /**
     * `iglu:jet.cust.discovery/finder_apply/jsonschema/1-0-0`
     *
     * Delivery / collection toggle.
     */
    fun deliveryCollectionToggle(
        logUserInteraction: (UserInteractionDetails) -> Unit,
        isSnowplowEnabled: Boolean,
        deliveryCollectionToggleMode: DeliveryCollectionToggleMode,
        conversationId: ConversationId
    ) {
        // The toggle mode becomes a fulfilment context. The finder_apply schema is shared with the
        // other finder events, and this fulfilment context tells the toggle apart. listOf requires
        // both contexts to be non-null.
        sendUserInteraction(
            logUserInteraction, isSnowplowEnabled,
            "iglu:jet.cust.discovery/finder_apply/jsonschema/1-0-0",
            listOf(
                deliveryCollectionToggleMode.toFulfillmentContext(),
                conversationId.toApiContext("SearchAPI")
            )
        )
    }

    /**
     * `iglu:jet.cust/partner_impression/jsonschema/1-0-0`
     */
    fun partnerImpression(
        logUserInteraction: (UserInteractionDetails) -> Unit,
        isSnowplowEnabled: Boolean,
        isCarouselSponsoredTagEnabled: Boolean,
        impressions: List<PartnerImpression>,
        carouselId: CarouselId,
        carouselTrackingId: CarouselIdDto,
        conversationId: ConversationId
    ) {
        // Partner contexts use the caller's sponsored-tag flag. They are followed by a single
        // carousel context, built from both the carousel id and its tracking id, and then the
        // SearchAPI context.
        sendUserInteraction(
            logUserInteraction, isSnowplowEnabled,
            "iglu:jet.cust/partner_impression/jsonschema/1-0-0",
            impressions
                .toPartnerContexts(isCarouselSponsoredTagEnabled) +
                listOf(
                    carouselId.toDiscoveryCarouselContext(carouselTrackingId),
                    conversationId.toApiContext("SearchAPI")
                )
        )
    }

    /**
     * `iglu:jet.cust.discovery/discoveryComponent_showAll/jsonschema/1-0-0`
     */
    fun carouselShowAll(
        logUserInteraction: (UserInteractionDetails) -> Unit,
        isSnowplowEnabled: Boolean,
        carouselId: CarouselId,
        carouselTrackingId: CarouselIdDto,
        conversationId: ConversationId
    ) {
        // Sends the same carousel context as carouselView and partnerImpression, built from both
        // ids, plus the API context. No fulfilment or vertical state is included.
        sendUserInteraction(
            logUserInteraction, isSnowplowEnabled,
            "iglu:jet.cust.discovery/discoveryComponent_showAll/jsonschema/1-0-0",
            listOf(
                carouselId.toDiscoveryCarouselContext(carouselTrackingId),
                conversationId.toApiContext("SearchAPI")
            )
        )
    }

    /**
     * `iglu:jet.cust.discovery/discoveryComponent_view/jsonschema/1-0-0`
     */
    fun carouselView(
        logUserInteraction: (UserInteractionDetails) -> Unit,
        isSnowplowEnabled: Boolean,
        carouselId: CarouselId,
        carouselTrackingId: CarouselIdDto,
        deliveryCollectionToggleMode: DeliveryCollectionToggleMode,
        vertical: Optional<VerticalId>,
        conversationId: ConversationId
    ) {
        // Adds the fulfilment mode and the optional vertical to the carousel context.
        // listOfNotNull drops any element that comes back null, so a missing vertical can shorten
        // the list without stopping the event.
        sendUserInteraction(
            logUserInteraction, isSnowplowEnabled,
            "iglu:jet.cust.discovery/discoveryComponent_view/jsonschema/1-0-0",
            listOfNotNull(
                carouselId.toDiscoveryCarouselContext(carouselTrackingId),
                deliveryCollectionToggleMode.toFulfillmentContext(),
                vertical.toVerticalContext(),
                conversationId.toApiContext("SearchAPI")
            )
        )
    }

    /**
     * `iglu:jet.cust/partner_impression/jsonschema/1-0-0`
     */
    fun partnerListImpression(
        logUserInteraction: (UserInteractionDetails) -> Unit,
        isSnowplowEnabled: Boolean,
        impressions: List<PartnerImpression>,
        listComponentId: FilterAttribute,
        textSearchConversationId: Optional<ConversationId>,
        conversationId: ConversationId
    ) {
        // List impressions always pass true for the carousel sponsored-tag flag, while
        // partnerImpression forwards the caller's value. The list label comes from
        // searchOriginLabel of the optional text-search conversation. filterToggle and
        // partnerSelect use the same helper, so their labels follow the same rule.
        sendUserInteraction(
            logUserInteraction, isSnowplowEnabled,
            "iglu:jet.cust/partner_impression/jsonschema/1-0-0",
            impressions
                .toPartnerContexts(isCarouselSponsoredTagEnabled = true) +
                listOfNotNull(
                    listComponentId.toListComponentContext(textSearchConversationId.searchOriginLabel()),
                    textSearchConversationId.toApiContextFromSearch("DishSearchAPI"),
                    conversationId.toApiContext("SearchAPI")
                )
        )
    }

    /**
     * `iglu:jet.cust.discovery/discoveryComponent_view/jsonschema/1-0-0`
     */
    fun discoveryComponentView(
        logUserInteraction: (UserInteractionDetails) -> Unit,
        isSnowplowEnabled: Boolean,
        filters: Map<FilterKey, Filter>,
        listComponentId: FilterAttribute,
        listCount: ListCount,
        deliveryCollectionToggleMode: DeliveryCollectionToggleMode,
        vertical: Optional<VerticalId>,
        sortingType: SortingType,
        textSearchQuery: Optional<SearchQuery>,
        textSearchConversationId: Optional<ConversationId>,
        conversationId: ConversationId
    ) {
        // Filter contexts come first, one per map entry. Next is a discovery context built from
        // the list component id, the search-origin label and the list count in string form.
        // Fulfilment, vertical, sort, query and both conversation contexts follow. Unlike
        // finderRemove, the query goes through toTextSearchQueryContext without a term-source
        // label.
        sendUserInteraction(
            logUserInteraction, isSnowplowEnabled,
            "iglu:jet.cust.discovery/discoveryComponent_view/jsonschema/1-0-0",
            filters.toFilterContexts() +
                listOfNotNull(
                    listComponentId.toDiscoveryContext(
                        textSearchConversationId.searchOriginLabel(),
                        listCount.count.toString()
                    ),
                    deliveryCollectionToggleMode.toFulfillmentContext(),
                    vertical.toVerticalContext(),
                    sortingType.toSortContext(),
                    textSearchQuery.toTextSearchQueryContext(),
                    textSearchConversationId.toApiContextFromSearch("DishSearchAPI"),
                    conversationId.toApiContext("SearchAPI")
                )
        )
    }

    /**
     * `iglu:jet.cust/partner_select/jsonschema/1-0-1`
     */
    fun partnerSelect(
        logUserInteraction: (UserInteractionDetails) -> Unit,
        isSnowplowEnabled: Boolean,
        isCarouselSponsoredTagEnabled: Boolean,
        partnerId: RestaurantId,
        partnerPosition: Position,
        isSponsored: Boolean,
        deliveryMinimumOrderValue: Optional<DisplayDeliveryMinimumOrderValue>,
        deliveryCostMinBand: Optional<DisplayDeliveryFee>,
        deliveryCostMaxBand: Optional<DisplayDeliveryFee>,
        carouselId: Optional<CarouselId>,
        carouselTrackingId: Optional<CarouselIdDto>,
        listComponentId: FilterAttribute,
        textSearchConversationId: Optional<ConversationId>,
        conversationId: ConversationId
    ) {
        // isSponsored comes from carouselId.mapOrDefault, with a default of true and a mapping
        // that returns the caller's sponsored-tag flag. The carousel branch needs both ids. If
        // only one is present, for example carouselId set but carouselTrackingId empty, the list
        // component context is sent instead.
        sendUserInteraction(
            logUserInteraction, isSnowplowEnabled,
            "iglu:jet.cust/partner_select/jsonschema/1-0-1",
            listOfNotNull(
                toPartnerPositionContext(
                    partnerId = partnerId,
                    isSponsored = carouselId.mapOrDefault(true) { isCarouselSponsoredTagEnabled },
                    isSearchResult = isSponsored,
                    deliveryMinimumOrderValue = deliveryMinimumOrderValue,
                    deliveryCostMinBand = deliveryCostMinBand,
                    deliveryCostMaxBand = deliveryCostMaxBand,
                    position = partnerPosition
                ),
                // Carousel context only when both carousel ids are known, list context otherwise.
                if (!carouselId.isNone() && !carouselTrackingId.isNone())
                    carouselId.toTrackedComponentContext(carouselTrackingId)
                else
                    listComponentId.toListComponentContext(textSearchConversationId.searchOriginLabel()),
                textSearchConversationId.toApiContextFromSearch("DishSearchAPI"),
                conversationId.toApiContext("SearchAPI")
            )
        )
    }

    /**
     * `iglu:jet.cust/product_impression/jsonschema/1-0-0`
     */
    fun productImpression(
        logUserInteraction: (UserInteractionDetails) -> Unit,
        isSnowplowEnabled: Boolean,
        impressions: List<ProductImpression>,
        partnerId: RestaurantId,
        partnerPosition: Position,
        isSponsored: Boolean,
        deliveryMinimumOrderValue: Optional<DisplayDeliveryMinimumOrderValue>,
        deliveryCostMinBand: Optional<DisplayDeliveryFee>,
        deliveryCostMaxBand: Optional<DisplayDeliveryFee>,
        listComponentId: FilterAttribute,
        textSearchConversationId: ConversationId,
        conversationId: ConversationId
    ) {
        // One product context per impression is prepended with '+'. The fixed "text search result"
        // label and the required DishSearchAPI context match textSearchProductSeeAll and
        // productSelect. An empty impression list still sends the partner, list and API contexts.
        sendUserInteraction(
            logUserInteraction, isSnowplowEnabled,
            "iglu:jet.cust/product_impression/jsonschema/1-0-0",
            impressions.toProductContexts() +
                listOfNotNull(
                    toPartnerPositionContext(
                        partnerId = partnerId,
                        isSponsored = true,
                        isSearchResult = isSponsored,
                        deliveryMinimumOrderValue = deliveryMinimumOrderValue,
                        deliveryCostMinBand = deliveryCostMinBand,
                        deliveryCostMaxBand = deliveryCostMaxBand,
                        position = partnerPosition
                    ),
                    listComponentId.toListComponentContext("text search result"),
                    textSearchConversationId.toApiContext("DishSearchAPI"),
                    conversationId.toApiContext("SearchAPI")
                )
        )
    }

    /**
     * `iglu:jet.cust/product_select/jsonschema/1-0-0`
     */
    fun productSelect(
        logUserInteraction: (UserInteractionDetails) -> Unit,
        isSnowplowEnabled: Boolean,
        partnerId: RestaurantId,
        partnerPosition: Position,
        isSponsored: Boolean,
        deliveryMinimumOrderValue: Optional<DisplayDeliveryMinimumOrderValue>,
        deliveryCostMinBand: Optional<DisplayDeliveryFee>,
        deliveryCostMaxBand: Optional<DisplayDeliveryFee>,
        productId: ProductId,
        productPosition: ProductPosition,
        listComponentId: FilterAttribute,
        textSearchConversationId: ConversationId,
        conversationId: ConversationId
    ) {
        // Like productImpression, but it sends a single product context that pairs the chosen
        // product's id with its position, instead of one context per impression. listOfNotNull
        // drops any element that comes back null.
        sendUserInteraction(
            logUserInteraction, isSnowplowEnabled,
            "iglu:jet.cust/product_select/jsonschema/1-0-0",
            listOfNotNull(
                toPartnerPositionContext(
                    partnerId = partnerId,
                    isSponsored = true,
                    isSearchResult = isSponsored,
                    deliveryMinimumOrderValue = deliveryMinimumOrderValue,
                    deliveryCostMinBand = deliveryCostMinBand,
                    deliveryCostMaxBand = deliveryCostMaxBand,
                    position = partnerPosition
                ),
                productId.toProductPositionContext(productPosition),
                listComponentId.toListComponentContext("text search result"),
                textSearchConversationId.toApiContext("DishSearchAPI"),
                conversationId.toApiContext("SearchAPI")
            )
        )
    }

    // --- braze ---

    /**
     * `iglu:jet.cust/brazeComponent_error/jsonschema/1-0-0`
     */
    fun brazeError(
        logUserInteraction: (UserInteractionDetails) -> Unit,
        isSnowplowEnabled: Boolean,
        errorType: PromoBanner.ErrorType
    ) {
        // The error type becomes a single banner-error context. There is no conversation id, so
        // banner failures are not linked to a search conversation.
        sendUserInteraction(
            logUserInteraction, isSnowplowEnabled,
            "iglu:jet.cust/brazeComponent_error/jsonschema/1-0-0",
            listOf(errorType.toApiErrorBannerContext()),
            TrackingTeam.BANNER
        )
    }

    /**
     * `iglu:jet.cust/braze_impression/jsonschema/1-0-0`
     */
    fun brazeImpressionsWithCount(
        logUserInteraction: (UserInteractionDetails) -> Unit,
        isSnowplowEnabled: Boolean,
        impressions: List<BannerImpression>,
        bannerCount: Int,
        conversationId: ConversationId
    ) {
        // The total banner count goes to the context builder with the impression list, and the
        // SearchAPI context is appended. Shares the braze_impression schema with brazeImpression
        // and brazeImpressions.
        sendUserInteraction(
            logUserInteraction, isSnowplowEnabled,
            "iglu:jet.cust/braze_impression/jsonschema/1-0-0",
            impressions.toBannerCarouselContexts(bannerCount) + conversationId.toApiContext("SearchAPI"),
            TrackingTeam.BANNER
        )
    }

    /**
     * `iglu:jet.cust/braze_impression/jsonschema/1-0-0`
     */
    fun brazeImpressions(
        logUserInteraction: (UserInteractionDetails) -> Unit,
        isSnowplowEnabled: Boolean,
        impressions: List<PromoBannerImpression>
    ) {
        // Promo banner impressions become card contexts with no conversation-id context. The
        // schema is the same braze_impression one that the other two banner impression events use.
        sendUserInteraction(
            logUserInteraction, isSnowplowEnabled,
            "iglu:jet.cust/braze_impression/jsonschema/1-0-0",
            impressions.toBannerCardContexts(),
            TrackingTeam.BANNER
        )
    }

    // --- location ---

    /**
     * `iglu:jet.cust.location/location_change/jsonschema/1-0-0`
     */
    fun locationChange(
        logUserInteraction: (UserInteractionDetails) -> Unit,
        isSnowplowEnabled: Boolean,
        postcode: Address.Postcode,
        tenant: Tenant
    ) {
        // Takes an Address.Postcode and uses toPostcodeLocationContext. locationChangePostalCode
        // sends the same schema from a Location.PostalCode through a different helper, so a change
        // to one context builder does not reach the other.
        sendUserInteraction(
            logUserInteraction, isSnowplowEnabled,
            "iglu:jet.cust.location/location_change/jsonschema/1-0-0",
            listOf(postcode.toPostcodeLocationContext(tenant)),
            TrackingTeam.LOCATION
        )
    }

    /**
     * `iglu:jet.cust.location/location_change/jsonschema/1-0-0`
     */
    fun locationChangePostalCode(
        logUserInteraction: (UserInteractionDetails) -> Unit,
        isSnowplowEnabled: Boolean,
        postalCode: Location.PostalCode,
        tenant: Tenant
    ) {
        // Same schema and team as locationChange, but the context comes from a Location.PostalCode
        // together with the tenant.
        sendUserInteraction(
            logUserInteraction, isSnowplowEnabled,
            "iglu:jet.cust.location/location_change/jsonschema/1-0-0",
            listOf(postalCode.toPostalCodeLocationContext(tenant)),
            TrackingTeam.LOCATION
        )
    }

    /**
     * `iglu:jet.cust.location/location_deepLink/jsonschema/1-0-0`
     */
    fun locationDeepLink(
        logUserInteraction: (UserInteractionDetails) -> Unit,
        isSnowplowEnabled: Boolean,
        postalCode: Location.PostalCode,
        tenant: Tenant
    ) {
        // Uses the same context builder as locationChangePostalCode; only the deepLink schema
        // tells the two apart.
        sendUserInteraction(
            logUserInteraction, isSnowplowEnabled,
            "iglu:jet.cust.location/location_deepLink/jsonschema/1-0-0",
            listOf(postalCode.toPostalCodeLocationContext(tenant)),
            TrackingTeam.LOCATION
        )
    }

    /**
     * `iglu:jet.cust.location/location_restore/jsonschema/1-0-0`
     */
    fun locationRestore(
        logUserInteraction: (UserInteractionDetails) -> Unit,
        isSnowplowEnabled: Boolean,
        externalAddressId: Address.ExternalAddressId,
        recentAddressType: AddressKind,
        postcode: Address.Postcode,
        tenant: Tenant
    ) {
        // Tenant, recent address kind, external address id and postcode are combined into one
        // location context. The recent address kind is passed in as the addressType argument.
        sendUserInteraction(
            logUserInteraction, isSnowplowEnabled,
            "iglu:jet.cust.location/location_restore/jsonschema/1-0-0",
            listOf(
                toLocationContext(
                    tenant = tenant,
                    addressType = recentAddressType,
                    addressId = externalAddressId,
                    postcode = postcode
                )
            ),
            TrackingTeam.LOCATION
        )
    }

    /**
     * `iglu:jet.cust.location/locationSearch_select/jsonschema/1-0-0`
     */
    fun locationSearchSelect(
        logUserInteraction: (UserInteractionDetails) -> Unit,
        isSnowplowEnabled: Boolean,
        addressType: ContextLocationV1_0_5.AddressType,
        addressId: String,
        addressSource: ContextLocationV1_0_5.AddressSource
    ) {
        // The address type and source are already analytics model enums and pass straight through.
        // The id is a raw String, and this code does not check it, so an empty id is sent
        // unchanged.
        sendUserInteraction(
            logUserInteraction, isSnowplowEnabled,
            "iglu:jet.cust.location/locationSearch_select/jsonschema/1-0-0",
            listOf(
                toAddressContext(
                    addressType = addressType,
                    addressId = addressId,
                    addressSource = addressSource
                )
            ),
            TrackingTeam.LOCATION
        )
    }

    /**
     * `iglu:jet/alert_dismiss/jsonschema/1-0-0`
     */
    fun alertDismiss(
        logUserInteraction: (UserInteractionDetails) -> Unit,
        isSnowplowEnabled: Boolean,
        locationTooltip: AddressAlert
    ) {
        // Dismiss and select build the same alert context from the tooltip; only the schema
        // differs between the two events.
        sendUserInteraction(
            logUserInteraction, isSnowplowEnabled,
            "iglu:jet/alert_dismiss/jsonschema/1-0-0",
            listOf(locationTooltip.toAddressAlertContext()),
            TrackingTeam.LOCATION
        )
    }

    /**
     * `iglu:jet/alert_select/jsonschema/1-0-0`
     */
    fun alertSelect(
        logUserInteraction: (UserInteractionDetails) -> Unit,
        isSnowplowEnabled: Boolean,
        locationTooltip: AddressAlert
    ) {
        // Same alert context as alertDismiss, sent under the alert_select schema.
        sendUserInteraction(
            logUserInteraction, isSnowplowEnabled,
            "iglu:jet/alert_select/jsonschema/1-0-0",
            listOf(locationTooltip.toAddressAlertContext()),
            TrackingTeam.LOCATION
        )
    }

    /**
     * `iglu:jet/alert_view/jsonschema/1-0-0`
     */
    fun alertView(
        logUserInteraction: (UserInteractionDetails) -> Unit,
        isSnowplowEnabled: Boolean,
        locationTooltipState: CheckStatus
    ) {
        // listOfNotNull around a single element means that when toOptionalAddressAlertContext
        // returns null for the status, an enabled flag still sends the alert view, with an empty
        // context list.
        sendUserInteraction(
            logUserInteraction, isSnowplowEnabled,
            "iglu:jet/alert_view/jsonschema/1-0-0",
            listOfNotNull(locationTooltipState.toOptionalAddressAlertContext()),
            TrackingTeam.LOCATION
        )
    }
}

/*
 * Turns a navigation destination into analytics events, taking all event data from the current
 * ShowContent and the flags passed in, and returning whatever the chosen tracking call returns.
 * Screen and modal destinations send one view or interaction through the matching
 * trackingCallbacks entry. Partner menu destinations first find the partner and work out a
 * one-based position, then call logPartnerSelection, and the chosen-product case follows that with
 * logProductSelection. The position comes from a different source in each branch: the partner's
 * list index, its carousel index through findPosition, or only the carousel index in the reorder
 * branch. Nothing is kept between calls.
 */
package tracking

import app.coroutines.CoroutineDispatchers
import app.partnerlist.state.CarouselShowAll
import app.partnerlist.state.Destination
import app.partnerlist.state.FilterModal
import app.partnerlist.state.PartnerMenuScreen2
import app.partnerlist.state.PartnerMenuScreenWithChosenProduct
import app.partnerlist.state.PartnerMenuScreenWithReorderInfo2
import app.partnerlist.state.RefineScreen
import app.partnerlist.state.SerpScreen
import app.restaurant.CarouselId
import app.restaurant.Position
import app.restaurant.ProductPosition
import app.restaurant.Restaurant2
import app.util.Optionals
import app.util.getOrNull
import app.util.indexInCarousel
import app.util.letSuspend
import app.util.toOptional
import app.verticals.getSelectedVerticalId
import com.renvalio.serp.shared.filtering.findPartner
import com.renvalio.serp.shared.filtering.findProduct
import com.renvalio.serp.shared.filtering.getRefinementFilters
import partners.PartnerListBuilder

/**
 * Only the destinations listed below are tracked; any other destination sends nothing and returns
 * Unit.
 */
internal suspend fun trackNavigation(
    destination: Destination,
    trackingCallbacks: TrackingCallbacks,
    isFilterApplied: Boolean,
    isSortApplied: Boolean,
    isSearchActive: Boolean,
    isCollectionToggled: Boolean,
    showContent: ShowContent,
    dispatchers: CoroutineDispatchers
) = when (destination) {
        is SerpScreen -> SerpAnalytics.serpScreenView(
            logScreenView = trackingCallbacks.logScreenView,
            isFilterApplied = isFilterApplied
        )

        is RefineScreen -> {
            // The refine screen sends the "see more" interaction before its screen view.
            SerpAnalytics.finderSeeMore(
                logUserInteraction = trackingCallbacks.logUserInteraction,
                isFilterApplied = isFilterApplied,
                suggestionId = showContent.conversationId
            )
            // Both calls get the same isFilterApplied flag, but only the interaction sends the
            // conversation ID as suggestionId; the screen view takes no suggestion at all. This
            // call is the last expression of the block, so its return value is what
            // trackNavigation returns for this destination. Swapping the two calls would change
            // that return value as well as the event order.
            SerpAnalytics.refineScreenView(
                logScreenView = trackingCallbacks.logScreenView,
                isFilterApplied = isFilterApplied
            )
        }

        is FilterModal -> SerpAnalytics.filterModalView(
            logUserInteraction = trackingCallbacks.logUserInteraction,
            isFilterApplied = isFilterApplied,
            suggestionId = showContent.conversationId
        )

        is PartnerMenuScreen2 -> findPartner(destination.partnerId, showContent.searchState.restaurants).letSuspend { partner ->
            val position = indexInCarousel(destination.carouselId, partner.index) { carouselId ->
                findPosition(showContent, partner, destination, carouselId)
            }

            // Indexes are zero-based and reported positions are one-based, so index 0 is sent as
            // Position(1).
            logPartnerSelection(
                logPromotedPlacement = trackingCallbacks.logPromotedPlacement,
                logUserInteraction = trackingCallbacks.logUserInteraction,
                logMetric = trackingCallbacks.logMetric,
                isFilterApplied = isFilterApplied,
                isSortApplied = isSortApplied,
                isFromViewFullMenuItemTapped = destination.isFromViewFullMenuItem,
                restaurantId = destination.partnerId,
                restaurantPosition = Position(position + 1),
                restaurants = showContent.searchState.restaurants,
                carouselId = destination.carouselId,
                carousels = showContent.carousels,
                selectedLocation = showContent.location,
                basketItemEvent = showContent.searchState.basketItemEvent,
                textSearchConversationId = showContent.textSearchConversationId,
                suggestionId = showContent.conversationId,
                customerDiscoveryTenant = showContent.tenant,
                timeWhenDataWasFetchedFromNetwork = showContent.timeWhenDataWasFetchedFromNetwork,
                isCollectionToggle = isCollectionToggled,
                isActiveSearch = isSearchActive,
                sponsored = showContent.searchState.sponsored,
                restaurantsPayload = showContent.searchState.restaurantsPayload.restaurantIds,
                adIdAndCallback = trackingCallbacks.logSponsoredPartner,
                serpRefinements = showContent.searchState.verticals.getSelectedVerticalId(),
                sortOption = showContent.searchState.sortingType,
                refinements = showContent.searchState.filters.getRefinementFilters(showContent.searchState.verticals.getSelectedVerticalId()),
                dispatchers = dispatchers,
            )
            // Only the first selected vertical is checked, and the retail media event is sent only
            // when its auction map has an entry for this partner.
            showContent.searchState.verticals.firstOrNull { it.isSelected }
                ?.auctionPartners
                ?.let {
                    // The auction map is keyed by partner ID, and this event reuses the one-based
                    // position sent with the partner selection.
                    it[destination.partnerId]?.let { auctionId ->
                        SerpAnalytics.branoTixSelect(
                            logUserInteraction = trackingCallbacks.logUserInteraction,
                            isFilterApplied = isFilterApplied,
                            auction = auctionId,
                            partnerId = destination.partnerId,
                            position = Position(position + 1),
                        )
                    }
                }
        }

        is PartnerMenuScreenWithChosenProduct -> Optionals.zip(
            findPartner(destination.partnerId, showContent.searchState.restaurants),
            findProduct(destination.partnerId, destination.productId, showContent.searchState.restaurants)
        )
            .letSuspend { (partner, product) ->
                logPartnerSelection(
                    logPromotedPlacement = trackingCallbacks.logPromotedPlacement,
                    logUserInteraction = trackingCallbacks.logUserInteraction,
                    logMetric = trackingCallbacks.logMetric,
                    isFilterApplied = isFilterApplied,
                    isSortApplied = isSortApplied,
                    isFromViewFullMenuItemTapped = false,
                    restaurantId = destination.partnerId,
                    restaurantPosition = Position(partner.index + 1),
                    restaurants = showContent.searchState.restaurants,
                    carouselId = Optionals.empty(),
                    carousels = showContent.carousels,
                    selectedLocation = showContent.location,
                    basketItemEvent = showContent.searchState.basketItemEvent,
                    textSearchConversationId = showContent.textSearchConversationId,
                    suggestionId = showContent.conversationId,
                    customerDiscoveryTenant = showContent.tenant,
                    timeWhenDataWasFetchedFromNetwork = showContent.timeWhenDataWasFetchedFromNetwork,
                    isCollectionToggle = isCollectionToggled,
                    isActiveSearch = isSearchActive,
                    sponsored = showContent.searchState.sponsored,
                    restaurantsPayload = showContent.searchState.restaurantsPayload.restaurantIds,
                    adIdAndCallback = trackingCallbacks.logSponsoredPartner,
                    serpRefinements = showContent.searchState.verticals.getSelectedVerticalId(),
                    sortOption = showContent.searchState.sortingType,
                    refinements = showContent.searchState.filters.getRefinementFilters(showContent.searchState.verticals.getSelectedVerticalId()),
                    dispatchers = dispatchers,
                )
                // The partner map is built from the sponsored data and the selected vertical, and
                // only the product selection uses it.
                val partnerMap = PartnerListBuilder.buildPartnerMap(
                    sponsored = showContent.searchState.sponsored,
                    selected = showContent.searchState.verticals.getSelectedVerticalId(),
                )
                // The product event follows the partner event, which is sent with no carousel and
                // as not from a full menu item; product index 2 is sent as ProductPosition(3).
                logProductSelection(
                    logPromotedPlacement = trackingCallbacks.logPromotedPlacement,
                    logUserInteraction = trackingCallbacks.logUserInteraction,
                    logMetric = trackingCallbacks.logMetric,
                    isFilterApplied = isFilterApplied,
                    partnerId = destination.partnerId,
                    restaurantPosition = Position(partner.index + 1),
                    restaurants = showContent.searchState.restaurants,
                    partnerMap = partnerMap,
                    productId = destination.productId,
                    productPosition = ProductPosition(product.index + 1),
                    selectedLocation = showContent.location,
                    basketItemEvent = showContent.searchState.basketItemEvent,
                    textSearchConversationId = showContent.textSearchConversationId,
                    suggestionId = showContent.conversationId,
                    customerDiscoveryTenant = showContent.tenant,
                    timeWhenDataWasFetchedFromNetwork = showContent.timeWhenDataWasFetchedFromNetwork,
                    isActiveSearch = isSearchActive,
                    isCollectionToggle = isCollectionToggled,
                    sponsored = showContent.searchState.sponsored,
                    restaurantsPayload = showContent.searchState.restaurantsPayload.restaurantIds,
                    adIdAndCallback = trackingCallbacks.logSponsoredPartner,
                    serpRefinements = showContent.searchState.verticals.getSelectedVerticalId(),
                    sortOption = showContent.searchState.sortingType,
                    refinements = showContent.searchState.filters.getRefinementFilters(showContent.searchState.verticals.getSelectedVerticalId()),
                    dispatchers = dispatchers,
                )
            }

        is PartnerMenuScreenWithReorderInfo2 -> {
            // The position is the partner's place in the matching carousel, not in the restaurant
            // list; if the carousel is not found or has no content IDs, nothing is logged.
            showContent.carousels.find {
                // find keeps the first carousel whose ID matches, so a later carousel with the
                // same ID is never checked. Unlike findPosition, this branch has no fallback to
                // the partner's list index and never looks the partner up in the restaurant list.
                // With contentIds [a, b, c] and partner b, indexOfFirst gives 1 and Position(2) is
                // sent. A partner absent from the carousel gives -1, which takeIf turns into null,
                // so the chain stops before logging.
                it.id == destination.carouselId
            }?.contentIds?.indexOfFirst {
                // IDs are matched on their raw values because the carousel content IDs and the
                // partner ID are compared through value.
                it.value == destination.partnerId.value
            }?.takeIf { it >= 0 }?.let {
                // Here `it` is the carousel index from the chain above, so Position(it + 1) is
                // counted within the carousel, not the restaurant list. The carousel ID is wrapped
                // with toOptional to fit the same Optional parameter that the chosen-product
                // branch fills with Optionals.empty(), and the full-menu-item flag is fixed to
                // false. Unlike the PartnerMenuScreen2 branch, no retail media event follows, even
                // if the selected vertical has an auction entry for this partner. The remaining
                // arguments match the other two logPartnerSelection calls one for one, so any
                // change to a shared input has to be made in all three places to keep the events
                // consistent.
                logPartnerSelection(
                    logPromotedPlacement = trackingCallbacks.logPromotedPlacement,
                    logUserInteraction = trackingCallbacks.logUserInteraction,
                    logMetric = trackingCallbacks.logMetric,
                    isFilterApplied = isFilterApplied,
                    isSortApplied = isSortApplied,
                    isFromViewFullMenuItemTapped = false,
                    restaurantId = destination.partnerId,
                    restaurantPosition = Position(it + 1),
                    restaurants = showContent.searchState.restaurants,
                    carouselId = destination.carouselId.toOptional(),
                    carousels = showContent.carousels,
                    selectedLocation = showContent.location,
                    basketItemEvent = showContent.searchState.basketItemEvent,
                    textSearchConversationId = showContent.textSearchConversationId,
                    suggestionId = showContent.conversationId,
                    customerDiscoveryTenant = showContent.tenant,
                    timeWhenDataWasFetchedFromNetwork = showContent.timeWhenDataWasFetchedFromNetwork,
                    isCollectionToggle = isCollectionToggled,
                    isActiveSearch = isSearchActive,
                    sponsored = showContent.searchState.sponsored,
                    restaurantsPayload = showContent.searchState.restaurantsPayload.restaurantIds,
                    adIdAndCallback = trackingCallbacks.logSponsoredPartner,
                    serpRefinements = showContent.searchState.verticals.getSelectedVerticalId(),
                    sortOption = showContent.searchState.sortingType,
                    refinements = showContent.searchState.filters.getRefinementFilters(showContent.searchState.verticals.getSelectedVerticalId()),
                    dispatchers = dispatchers,
                )
            }
        }

        is CarouselShowAll -> showContent.carousels.find {
            // "Show all" is tracked only when the carousel is found and carries a tracking ID,
            // which is sent alongside the carousel ID.
            it.id == destination.carouselId
        }?.trackingId?.getOrNull()?.let {
            // Two IDs are sent: the destination's carousel ID, and the tracking ID read from the
            // matched carousel, passed as carouselIdDto. The let runs only when getOrNull yields a
            // non-null value, so a carousel without a tracking ID sends nothing and this branch
            // evaluates to null. The conversation ID goes out as suggestionId, as in the refine
            // and filter modal branches. No position is worked out here because the event is about
            // the whole carousel, not one partner in it.
            SerpAnalytics.carouselShowAll(
                logUserInteraction = trackingCallbacks.logUserInteraction,
                isFilterApplied = isFilterApplied,
                carouselId = destination.carouselId,
                carouselIdDto = it,
                suggestionId = showContent.conversationId
            )
        }

        else -> Unit
    }

// Index of the partner inside the given carousel, or its list index when the carousel or its content is missing.
private fun findPosition(
    showContent: ShowContent,
    partner: IndexedValue<Restaurant2>,
    destination: PartnerMenuScreen2,
    carouselId: CarouselId
) = showContent.carousels.firstOrNull {
    // Only the first carousel with this ID is used.
    it.id == carouselId
}?.let { carousel ->
    carousel.contentIds?.indexOfFirst {
        // Matched on raw values, as in the reorder branch.
        it.value == destination.partnerId.value
    }?.takeIf { it >= 0 }
} ?: partner.index

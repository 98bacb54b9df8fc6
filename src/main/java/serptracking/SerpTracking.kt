/*
 * Reports these search results actions: the delivery/collection toggle, dish search dismissals,
 * refine screen openings, carousel views and "show all" taps, banner impressions and clicks, and
 * filter impressions. Some functions ask an EventTracker's factory to create the event and then
 * track it. The others build a carousel or banner event themselves and hand it to a tracking
 * function. The schemas and context maps live in the event classes.
 */
package serptracking

import app.restaurant.FacetType
import app.serp.model.PromoBanner
import com.renvalio.analytics.snowplowtracker.context.SimpleEvent
import com.renvalio.serp.screen.viewmodel.FilterData
import tracking.EventTracker

/**
 * The event reports "delivery" when the toggle is selected and "collection" otherwise.
 */
fun trackDeliveryCollectionToggleSelected(
    isDeliveryToggleSelected: Boolean,
    conversationId: String,
    tracker: EventTracker<(Boolean, String) -> DeliveryCollectionToggledEvent>,
) = tracker.track(tracker.create(isDeliveryToggleSelected, conversationId))

/** A dismissed dish search is reported with what was typed; nothing typed is sent as "". */
fun trackDishSearchDismissed(
    dishSearchUserInput: String?,
    conversationId: String,
    tracker: EventTracker<(String, String) -> DishSearchDismissedEvent>,
) = tracker.track(tracker.create(dishSearchUserInput.orEmpty(), conversationId))

/**
 * Only the conversation id is reported with the opening.
 */
fun trackRefineFilterScreenOpened(
    conversationId: String,
    tracker: EventTracker<(String) -> RefineFilterScreenOpenedEvent>,
) = tracker.track(tracker.create(conversationId))

/**
 * The "show_all" action makes the schema "component_show_all". No restaurant count is passed, so
 * the event's restaurantCount stays null, unlike in trackView.
 */
fun trackShowAll(
    mealsuggestionEventId: String,
    carouselComponentExternalId: String,
    carouselTrackingId: String,
    trackingFunction: (SimpleEvent) -> Unit,
) = trackingFunction(CarouselComponentEvent("show_all", mealsuggestionEventId, carouselComponentExternalId, carouselTrackingId))

/** A carousel view carries how many restaurants the results list holds with it. */
fun trackView(
    mealsuggestionEventId: String,
    carouselComponentExternalId: String,
    carouselTrackingId: String,
    restaurantsPayLoad: FilterData,
    trackingFunction: (SimpleEvent) -> Unit,
) = trackingFunction(
    CarouselComponentEvent(
        "view",
        mealsuggestionEventId,
        carouselComponentExternalId,
        carouselTrackingId,
        restaurantsPayLoad.restaurants.size,
    ),
)

/** The banners shown are reported in one event, in their order. */
fun logImpressions(list: List<PromoBanner>, ID: String, trackingFunction: (SimpleEvent) -> Unit) =
    trackingFunction(BannerImpressionsEvent(list.map { it.id }, ID))

/**
 * The facet type is sent by its value. position is passed through unchanged, whereas
 * trackBrazeBannerClicked adds 1 to its index itself.
 */
fun trackFilterImpression(
    verticalId: String,
    verticalIndex: Int,
    filterTrackingType: FacetType,
    filterId: String,
    position: Int,
    conversationId: String,
    tracker: EventTracker<(String, Int, String, String, Int, String) -> FilterImpressionEvent>,
) = tracker.track(tracker.create(verticalId, verticalIndex, filterTrackingType.value, filterId, position, conversationId))

/** The tapped card is reported at its place from 1. */
fun trackBrazeBannerClicked(
    card: PromoBanner.BrazeCard,
    cardIndex: Int,
    tracker: EventTracker<(String, String, Int) -> BrazeBannerClickedEvent>,
) = tracker.track(tracker.create(card.cardId, card.bannerType.name, cardIndex + 1))

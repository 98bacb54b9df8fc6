package com.renvalio.serp.screen.viewmodel

import app.restaurant.BannerModal
import app.restaurant.DishSearchResponse
import app.serp.model.DisplayPromoBannerModal
import brazeanalytics.BrazeClientSideAnalyticsFeature
import com.braze.Braze
import com.renvalio.analytics.snowplowtracker.context.SimpleEvent
import com.renvalio.analytics.snowplowtracker.context.Team
import com.renvalio.analytics.tracker.JetEventTracker
import com.renvalio.serp.shared.api.model.restaurantsearch.BannerType
import dishsearch.DishSearchError
import either.Either
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flatMapLatest
import serp.model.SuggestionsState
import serpmodel.DishSearchQuerySource

/**
 * The dish search suggestions as the results view model receives them: the suggestions for the
 * latest query typed, and the state of the suggestions field (what was typed, the answer, focus).
 */
@OptIn(ExperimentalCoroutinesApi::class)
class DishSearchPackageFacade {
    private val connected = MutableStateFlow<Connection?>(null)

    private class Connection(
        val suggestions: Flow<Either<DishSearchError, DishSearchResponse>>,
        val queries: Flow<String>,
        val hasFocus: Flow<Boolean>,
    )

    val suggestions: Flow<Either<DishSearchError, DishSearchResponse>> =
        connected.filterNotNull().flatMapLatest { it.suggestions }

    val suggestionsState: Flow<SuggestionsState> = connected.filterNotNull().flatMapLatest { connection ->
        combine(connection.queries, connection.suggestions, connection.hasFocus) { query, response, hasFocus ->
            SuggestionsState(dishSearchUserInput = query, suggestionResponse = response, dishSuggestionsSearchHasFocus = hasFocus)
        }
    }

    /** The view model's own suggestions (fetched for its [queries], debounced) and its field's focus. */
    fun connect(suggestions: Flow<Either<DishSearchError, DishSearchResponse>>, queries: Flow<String>, hasFocus: Flow<Boolean>) {
        connected.value = Connection(suggestions, queries, hasFocus)
    }
}

/** The screen the app view is reported for: the main screen, whose tab shows the results. */
class MainScreenView {
    val name: String = "main_screen"
}

/**
 * Reports to Braze that the app's main screen was viewed, when the client-side analytics feature
 * is on, and the view as an analytics event.
 */
class BrazeAppViewTracker(
    private val brazeClientSideAnalyticsFeature: BrazeClientSideAnalyticsFeature,
    private val eventTracker: JetEventTracker,
    private val screenView: MainScreenView,
    private val braze: Braze,
) {
    fun trackAppView() {
        eventTracker.trackEvent(SimpleEvent("iglu:jet/app_view/jsonschema/1-0-0", Team.Search, listOf(mapOf("screen" to screenView.name))))
        if (brazeClientSideAnalyticsFeature.isFeatureEnabled()) braze.logCustomEvent("app_view_${screenView.name}")
    }
}

/** Opens a promotion banner's modal: the results screen shows [SerpViewModel.bannerModalToShow]. */
class PromoBannerModalCoroutine(
    private val modal: BannerModal?,
    private val serpViewModel: SerpViewModel,
    private val id: String,
    private val position: Int,
    private val type: BannerType,
) {
    operator fun invoke() {
        serpViewModel.bannerModalToShow = DisplayPromoBannerModal(id, position, type, modal)
    }
}

/** Binds a tracking call to where its events go, by reference: [create] builds the event's contexts. */
object TrackEventReference {
    fun create(create: () -> Unit, jetEventTracker: JetEventTracker, isSnowplowFeatureEnabled: Boolean): (SimpleEvent) -> Unit = { event ->
        create()
        tracking.trackEvent(event, jetEventTracker, isSnowplowFeatureEnabled)
    }
}

/** A refine filter ([filterId], of [filterType]) was selected from [source], with [selected] already selected. */
class FilterSelectedTrackerEvent(filterType: String, selected: List<String>, filterId: String, source: String, conversationId: String) :
    SimpleEvent(
        "iglu:jet/refine_filter_selected/jsonschema/1-0-0", Team.Search,
        listOf(mapOf("filterType" to filterType, "selectedFilters" to selected, "filterId" to filterId, "source" to source, "conversationId" to conversationId)),
    )

/** Makes the event of a refine filter's selection. */
object FilterSelectedTrackerFactory : (String, List<String>, String, String, String) -> SimpleEvent {
    override fun invoke(filterType: String, selected: List<String>, filterId: String, source: String, conversationId: String): SimpleEvent =
        FilterSelectedTrackerEvent(filterType, selected, filterId, source, conversationId)
}

/** A dish search ran for [query] (typed, suggested or from a deep link). */
class DishSearchTrackerEvent(query: String, source: String?, conversationId: String, textSearchConversationId: String?) :
    SimpleEvent(
        "iglu:jet/dish_search/jsonschema/1-0-0", Team.Search,
        listOf(mapOf("query" to query, "source" to source, "conversationId" to conversationId, "textSearchConversationId" to textSearchConversationId)),
    )

/** Makes the event of a dish search. */
object DishSearchTrackerFactory : (String, DishSearchQuerySource?, String, String?) -> SimpleEvent {
    override fun invoke(query: String, source: DishSearchQuerySource?, conversationId: String, textSearchConversationId: String?): SimpleEvent =
        DishSearchTrackerEvent(query, source?.name, conversationId, textSearchConversationId)
}

/** A restaurant card was seen at [position] (from 1) in [layoutId]. */
class TrackCardImpressionEvent(cardIds: List<String>, layoutId: String, isSponsored: Boolean, conversationId: String, textSearchConversationId: String?, listComponentId: String) :
    SimpleEvent(
        "iglu:jet/card_impression/jsonschema/1-0-0", Team.Search,
        listOf(mapOf("cardIds" to cardIds, "layoutId" to layoutId, "isSponsored" to isSponsored, "conversationId" to conversationId, "textSearchConversationId" to textSearchConversationId, "listComponentId" to listComponentId)),
    )

/** A restaurant was seen in the selected vertical. */
class TrackRestaurantImpressionEvent(event: SimpleEvent) : SimpleEvent("iglu:jet/restaurant_impression/jsonschema/1-0-0", Team.Search, event.contexts)

/** A restaurant of a list or carousel was opened. */
class CarouselRestaurantEvent(context: Map<String, Any?>) : SimpleEvent("iglu:jet/restaurant_click/jsonschema/1-0-0", Team.Search, listOf(context)) {
    companion object : (Map<String, Any?>) -> SimpleEvent {
        override fun invoke(context: Map<String, Any?>): SimpleEvent = CarouselRestaurantEvent(context)
    }
}

/** A restaurant was opened in the selected vertical. */
class RestaurantClickEvent(event: SimpleEvent) : SimpleEvent("iglu:jet/vertical_restaurant_click/jsonschema/1-0-0", Team.Search, event.contexts) {
    companion object : (SimpleEvent) -> SimpleEvent {
        override fun invoke(event: SimpleEvent): SimpleEvent = RestaurantClickEvent(event)
    }
}

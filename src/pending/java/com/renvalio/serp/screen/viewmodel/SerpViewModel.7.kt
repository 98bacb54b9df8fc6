package com.renvalio.serp.screen.viewmodel

import app.location.alerts.LocationAlertName
import analytics.ContentFactory
import android.annotation.SuppressLint
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.renvalio.analytics.tracker.JetEventTracker
import com.renvalio.serp.screen.viewmodel.exception.NetworkCallErrorException
import com.renvalio.serp.shared.api.model.restaurantsearch.BannerType
import event.CardImpressionEvent
import event.PerformanceTimer
import event.SortEventType
import event.SortingChangedEvent
import features.CarouselSponsoredTagFeature
import features.FeatureFlagChecker
import app.search.mapper.FiltersStore
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.launch
import kotlinx.serialization.SerializationException
import locale.AppLocaleManager
import location.LocationSnowplowTracker
import network.NetworkError
import optional.Optional
import optionals.Optionals
import performance.PerformanceLogger
import app.restaurant.BannerModal
import restaurant.Filter
import restaurant.FilterId
import app.restaurant.RestaurantId
import restaurant.VerticalId
import search.SearchFilter
import serp.SerpEventLogger
import serp.selectVertical
import snowplow.RestaurantImpressionEvent
import trackers.FiltersTracker
import trackers.ImpressionTracker
import trackers.SortingEventTracker
import trackers.VerticalSelectedTracker
import trackers.VerticalsImpressionTracker
import serp.model.Vertical

class SerpViewModel(
    private val serpEventLogger: SerpEventLogger,
    private val jetEventTracker: JetEventTracker,
    private val performanceLogger: PerformanceLogger,
    private val snowplowEventsFeature: FeatureFlagChecker,
    private val carouselSponsoredTagFeature: CarouselSponsoredTagFeature,
    private val appLocaleManager: AppLocaleManager,
    private val locationSnowplowTracker: LocationSnowplowTracker,
    private val filtersStore: FiltersStore,
) : ViewModel() {

    /**
     * Every lateinit field below must be assigned before any dispatch method reads it. Otherwise
     * Kotlin throws UninitializedPropertyAccessException.
     */
    private lateinit var selectedVerticalId: Optional<VerticalId>

    private lateinit var verticals: List<Vertical>

    private lateinit var conversationId: String
    private lateinit var listComponentId: String
    private lateinit var textSearchConversationId: String
    private lateinit var initialAllFilters: List<Filter>
    private lateinit var initialApplicableFiltersIds: List<FilterId>
    private lateinit var initialRefineFiltersIds: List<FilterId>

    private lateinit var scrollToOtherCategories: FiltersEvent

    private fun dispatchSeeMoreApplicableFiltersClickedOnTablet() {
        scrollToOtherCategories = FiltersState.scrollToOtherCategoriesClicked()
        // Tracking is off because this only updates the scroll state. It is not a user refinement.
        dispatchRefineRestaurantResultsEvent(trackEvent = false)
    }

    private fun dispatchSeeMoreApplicableFiltersHandledOnTablet() {
        scrollToOtherCategories = FiltersState.scrollToOtherCategoriesHandled()
        dispatchRefineRestaurantResultsEvent(trackEvent = false)
    }

    private fun dispatchShowPromoBannerModal(
        cardId: String,
        position: Int,
        bannerType: BannerType,
        modal: BannerModal
    ) {
        viewModelScope.launch {
            val promoBannerModalCoroutine = PromoBannerModalCoroutine(
                modal = modal,
                serpViewModel = this@SerpViewModel,
                id = cardId,
                position = position,
                type = bannerType,
            )
            promoBannerModalCoroutine()
        }
    }

    private fun dispatchSortingChangedEvent(event: SortingChangedEvent) {
        // Only SORT events are tracked. Other SortEventType values are ignored.
        if (event.type == SortEventType.SORT) {
            SortingEventTracker.trackSortingChanged(
                event.sortOrder,
                event.sortOption,
                conversationId,
                ContentFactory.createTrackEvent(::TrackSortingChangedEvent,
                    jetEventTracker,
                    snowplowEventsFeature.isFeatureEnabled(),)
            )
        }
    }

    private fun dispatchStartLanguageChangesObserverEvent() {
        viewModelScope.launch {
            // Locale changes are observed only once.
            if (!languageObserverFlag.compareAndSet(true, false)) {
                return@launch
            }
            appLocaleManager.observeLocaleChanges()
                .collect(LanguageChangeCollector(this@SerpViewModel))
        }
    }

    private fun dispatchStartRenderingPerformanceTimersEvent(
        timers: List<PerformanceTimer>
    ) {
        timers.forEach { timer ->
            performanceLogger.start(timer.name)
        }
    }

    private fun dispatchStopRenderingPerformanceTimerEvent(
        timer: PerformanceTimer
    ) {
        performanceLogger.stop(timer.name)
    }

    private fun dispatchTrackCardImpression(event: CardImpressionEvent) {
        @Suppress("UNUSED_EXPRESSION")
        sentImpressions.executeIfAbsent(ImpressionId(event.card.id.toString() + event.layoutInfo.layoutId + textSearchConversationId)) {
            ImpressionTracker.trackCardImpression(
                isSponsored = event.isSponsored,
                layoutInfo = event.layoutInfo,
                conversationId = conversationId,
                carouselSponsoredTagFeature = carouselSponsoredTagFeature.isFeatureEnabled(),
                cards = listOf(event.card),
                textSearchConversationId = textSearchConversationId,
                listComponentId = listComponentId,
                trackEvent = ContentFactory.createTrackEvent(::TrackCardImpressionEvent,
                    jetEventTracker,
                    snowplowEventsFeature.isFeatureEnabled(),)
            )
            ImpressionTracker.trackRestaurantImpression(
                selectedVerticalId = selectedVerticalId,
                verticals = verticals,
                restaurantId = RestaurantId(event.card.id.toString()),
                position = event.card.position + 1,
                eventCreator = { context -> RestaurantImpressionEvent(context) },
                trackEvent = ContentFactory.createTrackEvent(::TrackRestaurantImpressionEvent,
                    jetEventTracker,
                    snowplowEventsFeature.isFeatureEnabled(),)
            )
        }
    }

    private fun dispatchTrackSeeMoreApplicableFilters() {
        FiltersTracker.trackSeeMoreApplicableFilters(
            conversationId,
            ContentFactory.createTrackEvent(
                ::TrackSeeMoreFiltersEvent, jetEventTracker, snowplowEventsFeature.isFeatureEnabled()
            )
        )
    }

    /**
     * The tracker of the view model passed in is used, not necessarily this instance's.
     */
    private fun dispatchUiEventAddressChange(viewModel: SerpViewModel) {
        viewModel.locationSnowplowTracker.trackAlert(
            LocationAlertName.SERP_ADDRESS_CHANGE
        )
    }

    private fun dispatchUiEventAutoSwitch(viewModel: SerpViewModel) {
        viewModel.locationSnowplowTracker.trackAlert(LocationAlertName.SERP_AUTO_SWITCH)
    }

    private fun dispatchVerticalAndFiltersActionTarget(
        verticalId: VerticalId,
        filterIds: List<FilterId>
    ) {
        val selectedVerticalId = Optionals
            .unwrapOrNull(selectedVerticalId)
        // With no vertical selected, the unwrapped value is null and never equals verticalId, so a
        // vertical switch happens.
        if (selectedVerticalId == verticalId) {
            // The target vertical is already active, so only the banner's filters are applied.
            dispatchFiltersBannerActionTarget(filterIds)
        } else {
            dispatchVerticalSelectedEvent(
                verticalId = verticalId,
                trackEvent = false,
                preselectedFilterIds = filterIds.map { SearchFilter.Id(it.value) }
            )
        }
    }

    private fun dispatchVerticalBannerActionTarget(verticalId: VerticalId) {
        val selectedVerticalId =
            Optionals.unwrapOrNull(selectedVerticalId)
        // A banner pointing at the vertical that is already active changes nothing.
        if (selectedVerticalId != verticalId) {
            dispatchVerticalSelectedEvent(
                verticalId = verticalId,
                trackEvent = false
            )
        }
    }

    @SuppressLint("CheckResult")
    private fun dispatchVerticalSelectedEvent(
        verticalId: VerticalId,
        trackEvent: Boolean,
        preselectedFilterIds: List<SearchFilter.Id> = listOf()
    ) {
        // Captured before the callable reassigns selectedVerticalId, so the vertical-selected
        // tracker receives the vertical that was active before this switch.
        val serpInitialVertical = selectedVerticalId
        Observable
            .fromCallable {
                // verticals[0] is passed as the default vertical, so verticals must not be empty
                // when this runs.
                val selectVertical = selectVertical(selectedVerticalId,
                    verticalId,
                    verticals[0].verticalId)
                selectedVerticalId = Optionals.toOptional(selectVertical)
                // The store is cleared first so filters from the previous vertical do not carry
                // over into the new one.
                filtersStore.clear()
                filtersStore.setFilters(initialAllFilters, initialApplicableFiltersIds, initialRefineFiltersIds, selectVertical)
                // This runs after selectedVerticalId is reassigned, so preselected filters are
                // attached to the newly chosen vertical.
                filtersStore.setPreselectedFilters(preselectedFilterIds, selectedVerticalId)
                verticals
            }
            .compose(getResultTransformer())
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { resource ->
                if (resource.status == Resource.ResourceStatus.SUCCESS) {
                    // indexOfFirst gives -1 when verticalId is not in verticals, and that -1 is
                    // what gets tracked.
                    val selectedIndex = verticals.indexOfFirst { it.verticalId == verticalId }
                    sendImpressions(resource)
                    if (trackEvent) {
                        serpEventLogger.trackVerticalSelected(verticalId, selectedIndex)
                        VerticalSelectedTracker.trackVerticalSelected(
                            serpInitialVertical,
                            verticalId,
                            selectedIndex,
                            conversationId,
                            ContentFactory.createTrackEvent(::TrackVerticalSelectedEvent,
                                jetEventTracker,
                                snowplowEventsFeature.isFeatureEnabled(),)
                        )
                    }
                }
                // The resource is published for every status, not only SUCCESS, so observers also
                // receive the non-success results.
                restaurantsResultLiveData.value = resource

            }
    }

    private fun dispatchVerticalsImpression(verticalId: String, index: Int) {
        @Suppress("UNUSED_EXPRESSION")
        sentImpressions.executeIfAbsent(ImpressionId(verticalId)) {
            VerticalsImpressionTracker.trackVerticalsImpression(
            verticalId,
            index + 1,
            conversationId,
            ContentFactory.createTrackEvent(::TrackVerticalsImpressionEvent, jetEventTracker, snowplowEventsFeature.isFeatureEnabled())
        )
        }
    }

    private fun errorIsHttpRetrofitException(error: Throwable) =
        (error as? NetworkCallErrorException)?.networkError is NetworkError.HttpRetrofitException

    private fun errorIsMalformedJsonException(error: Throwable?) =
        error is NetworkCallErrorException && ((error.networkError as? NetworkError.MalformedJson)?.exception is SerializationException)

    private val restaurantsResultLiveData: MutableLiveData<Resource<RestaurantsPayload>> = MutableLiveData()
    /**
     * Entries are never removed, so deduplication lasts as long as this view model.
     */
    private val sentImpressions: HashSet<ImpressionId> = HashSet()
    private val languageObserverFlag: AtomicBoolean = AtomicBoolean(true)

    // Runs trackImpression only for an id that has not been tracked yet.
    private fun HashSet<ImpressionId>.executeIfAbsent(
        id: ImpressionId,
        trackImpression: () -> Unit = {}
    ) {
        // The id is added before trackImpression runs. If the callback throws, the impression is
        // still treated as sent.
        if (!this.contains(id)) {
            this.add(id)
            trackImpression()
        }
    }

    @JvmInline
    private value class ImpressionId(val value: String)
}

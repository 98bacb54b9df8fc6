/*
 * Shows the tablet search results top app bar, fed by one of two state sources. A lifecycle-bound
 * effect collects either the search state machine's view states or the view model's restaurant
 * results LiveData. It maps each emission into one remembered bar state. Each recomposition then
 * passes that state's fields to TabletTopAppBarContent. User events go straight to the tracking
 * handler, using the intent and icon lookup supplied by the caller.
 */
package app.refine.ui

import android.content.Intent
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.setValue
import androidx.lifecycle.asFlow
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.flowWithLifecycle
import app.brand.CountryCode
import app.serp.inputprocessor.TrackingHandler
import com.renvalio.imageprovider.VerticalIconRequest
import com.renvalio.serp.proximitywarning.composable.TooltipKind
import com.renvalio.serp.screen.viewmodel.SerpViewModel
import kotlinx.collections.immutable.toImmutableList
import optional.Optional
import restaurantlist.composable.createDealBannerViewData
import statemachine.SearchStateMachine

/**
 * Returns nothing and keeps no state of its own beyond the collected bar state. showBackButton,
 * isSticky, the vertical variant and searchZeroStateEnabled are passed through to the content
 * unchanged.
 */
@Suppress("LongParameterList")
@Composable
internal fun TabletTopAppBar(
    showBackButton: Boolean,
    isSticky: Boolean,
    verticalNavigationFeatureVariant: String,
    viewModel: SerpViewModel,
    stateMachine: Optional<SearchStateMachine>,
    inputProcessor: TrackingHandler,
    searchZeroStateEnabled: Boolean,
    isStateMachineSearchEnabled: Boolean,
    getVerticalIconUri: suspend (VerticalIconRequest) -> String,
    intent: Intent,
    countryCode: CountryCode,
    isDelivery: Boolean,
) {
    // Assigning this from the effect's coroutine recomposes the bar. Until the first emission it
    // holds the initial value from rememberTabletTopAppBarState.
    var searchViewState by rememberTabletTopAppBarState()
    // The same lifecycle keys the effect and bounds the collection, so a new owner cancels the
    // running collector and starts another.
    val lifecycle = LocalLifecycleOwner.current.lifecycle

    // Only restarted when the lifecycle or the state machine changes
    LaunchedEffect(lifecycle, stateMachine) {
        // The flag is read when the effect starts and is not an effect key, so it picks the source
        // for that run only.
        if (isStateMachineSearchEnabled) {
            // An empty Optional collects nothing, which leaves the bar on its initial state.
            stateMachine.ifPresent { searchStateMachineNotEmpty ->
                searchStateMachineNotEmpty.viewStates().flowWithLifecycle(
                    lifecycle,
                ).collect { searchViewStateResult ->
                    searchViewState = searchViewStateResult.toTopAppBarState()
                }
            }
        } else {
            // flowWithLifecycle collects only while the lifecycle is at least STARTED and
            // subscribes again when it returns. The LiveData flow then re-emits its current value,
            // so the latest results are mapped again after coming back to the foreground.
            viewModel.restaurantsResult.asFlow().flowWithLifecycle(
                lifecycle = lifecycle,
            ).collect { resource ->
                searchViewState = resource.toTopAppBarStateFromResults()
            }
        }
    }
    // The top bar search query is always passed as empty. An absent location tooltip maps to
    // TooltipKind.NONE.
    TabletTopAppBarContent(
        isDeliveryEnabled = searchViewState.isDeliveryEnabled,
        verticalsList = searchViewState.verticals.toImmutableList(),
        isSticky = isSticky,
        verticalNavigationFeatureVariant = verticalNavigationFeatureVariant,
        showHomeBackButton = searchViewState.showHomeBackButton,
        hasSearchBar = searchViewState.hasSearchBar,
        showBackButton = showBackButton,
        title = searchViewState.title,
        searchBarText = searchViewState.searchBarText,
        searchBarHint = searchViewState.searchBarHint,
        topBarSearchQuery = "",
        seeAllResultsEnabled = searchZeroStateEnabled,
        onBackButtonPressed = inputProcessor::onDisableLocalCuisineOrRestaurantSearch,
        onHandleIntent = { inputProcessor.handleIntent(intent) },
        onSearchAsYouType = { inputProcessor.onSearchTextChanged(it) },
        onSeeAllResults = { inputProcessor.onSeeAllResults(it) },
        onVerticalSelected = { restaurantTitle, trackingVerticalPosition ->
            inputProcessor.onVerticalSelected(
                restaurantTitle,
                trackingVerticalPosition,
            )
        },
        onDeliveryModeSelected = { inputProcessor.onDeliveryCollectionToggleSelected(it) },
        onVerticalIconUri = { getVerticalIconUri(it) },
        onToolTipAlertViewed = inputProcessor::trackLocationTooltipAlertView,
        onToolTipAlertActioned = inputProcessor::onLocationTooltipActionClicked,
        onToolTipAlertDismissed = inputProcessor::trackLocationTooltipAlertDismiss,
        onToolTipSuggestionDismissed = inputProcessor::onLocationTooltipDismissed,
        colorSchemeData = searchViewState.locationTooltip.mapOrDefault(TooltipKind.NONE) { it },
        dealBannerViewData = createDealBannerViewData(
            countryCode = countryCode,
            dealsDisplayed = searchViewState.dealsDisplayed,
            isDelivery = isDelivery,
        ),
        menuLinkViewData = searchViewState.menuLinkViewData,
    )
}

/*
 * Routes each input of the search screen's top bar down one of two paths, chosen on every call by
 * isStateMachineEnabled. When the flag is on, an action goes to the state machine. When it is off,
 * one or more UI events go to viewModel. The machine is held as an Optional and reached through
 * orNull(), so while it is empty the machine path drops the input without error. The two tooltip
 * tracking methods have no machine branch and send nothing while the machine is on. Implementers
 * supply the fields, and the methods keep no state of their own.
 */
package app.serp.inputprocessor

import android.content.Intent
import app.address.AddressAlert
import app.brand.CountryCode
import app.domainsearch.ChangeDeliveryCollectionMode
import app.domainsearch.ChangeLocation
import app.domainsearch.PerformLocationTooltipAction
import app.domainsearch.SetLocationTooltipAsDismissed
import app.domainsearch.ToggleVerticalEffect
import app.partnerlist.state.DeliveryCollectionToggleMode
import app.partnerlist.state.FormattedSearchAddress
import app.partnerlist.state.TermSource
import app.partnerlist.state.TextSearchUserInput
import app.restaurant.VerticalId
import com.renvalio.serp.proximitywarning.composable.TooltipKind
import com.renvalio.serp.screen.viewmodel.DeliveryCollectionToggleEvent
import com.renvalio.serp.screen.viewmodel.LocalSearchFocusEvent
import com.renvalio.serp.screen.viewmodel.LocationSearchEvent
import com.renvalio.serp.screen.viewmodel.LocationTooltipResetEvent
import com.renvalio.serp.screen.viewmodel.ProximityWarningDismissEvent
import com.renvalio.serp.screen.viewmodel.ProximityWarningShownEvent
import com.renvalio.serp.screen.viewmodel.ProximityWarningTapEvent
import com.renvalio.serp.screen.viewmodel.SearchTextChangedEvent
import com.renvalio.serp.screen.viewmodel.VerticalSelectedEvent
import domainsearch.SearchSubmitted
import domainsearch.TextSearchChanged
import options.Location
import serpmodel.DishSearchEvent
import serpmodel.DishSearchQuerySource
import serpmodel.SearchLatLng
import com.renvalio.serp.screen.viewmodel.SerpViewModel
import dishsearch.DishSearchFeatureHandler
import optional.Optional
import recentsearch.GetMostRecentSearchUseCase
import statemachine.StateMachine

/** The input processor of the search screen's tablet top bar. */
interface TrackingHandler : Resource {
    /**
     * Receives every event of the view-model path, and handleIntent reads the current restaurants
     * result from it on that path.
     */
    val viewModel: SerpViewModel
    val stateMachine: Optional<StateMachine>
    val dishSearchFeatureHandler: DishSearchFeatureHandler
    /**
     * handleIntent calls this with no arguments, and a null result ends that method before
     * anything is dispatched.
     */
    val getMostRecentSearchUseCase: GetMostRecentSearchUseCase
    val countryCode: CountryCode
    val isTextSearchAutocompleteEnabled: Boolean
    /**
     * Read anew on each call, so a change takes effect at the very next input.
     */
    val isStateMachineEnabled: Boolean
    val isDisplayLinesEnabled: Boolean

    // The bar's inputs: with the machine on, its actions; otherwise the view model's events.

    /** The bar's back button leaves the search: its text is cleared, its field loses focus and the results before it come back. */
    suspend fun onDisableLocalCuisineOrRestaurantSearch() {
        if (isStateMachineEnabled) {
            // The machine gets only the cleared text, while the other path sends three events.
            stateMachine.orNull()?.dispatch(TextSearchChanged(TextSearchUserInput("")))
        } else {
            viewModel.dispatchUiEvent(SearchTextChangedEvent(""))
            viewModel.dispatchUiEvent(LocalSearchFocusEvent(false))
            // Sent last, after the text and focus events: an empty USER_INPUT query with
            // shouldRestoreResults set to true.
            viewModel.dispatchUiEvent(DishSearchEvent("", DishSearchQuerySource.USER_INPUT, shouldRestoreResults = true))
        }
    }

    /** An address was chosen in the address autocomplete (saved as the most recent search): it is searched. */
    suspend fun handleIntent(intent: Intent) {
        val recentSearch = getMostRecentSearchUseCase() ?: return
        if (isStateMachineEnabled) {
            // Missing coordinates become 0.0, and the label is line1 or the postcode when line1 is
            // empty, so a search with line1 "" and postcode "N1" is labelled "N1".
            stateMachine.orNull()?.dispatch(ChangeLocation(Location.LatLng(recentSearch.latitude ?: 0.0, recentSearch.longitude ?: 0.0), FormattedSearchAddress(recentSearch.line1.ifEmpty { recentSearch.postcode })))
        } else {
            // Keeps the current delivery mode: the shown result's isDeliveryOnly, or true when no
            // result or data is loaded yet.
            val isDelivery = viewModel.restaurantsResult.value?.data?.isDeliveryOnly ?: true
            viewModel.dispatchUiEvent(LocationSearchEvent(search.SearchQuery(location = SearchLatLng(recentSearch.latitude ?: 0.0, recentSearch.longitude ?: 0.0), isDelivery = isDelivery), source = true, isUserInitiated = true))
        }
    }

    suspend fun onSearchTextChanged(text: String) {
        if (isStateMachineEnabled) {
            // Every change is forwarded as is, the empty string included.
            stateMachine.orNull()?.dispatch(TextSearchChanged(TextSearchUserInput(text)))
        } else {
            viewModel.dispatchUiEvent(SearchTextChangedEvent(text))
        }
    }

    /**
     * The text typed in the bar is searched (its dishes); the name filter it set as it was typed is
     * cleared first, or it would hide the restaurants serving a dish that none is named after.
     */
    suspend fun onSeeAllResults(query: String) {
        if (isStateMachineEnabled) {
            // A single submit action carries the query marked as user input, and no separate text
            // clearing is sent on this path.
            stateMachine.orNull()?.dispatch(SearchSubmitted(options.SearchQuery(query), TermSource.USER_INPUT))
        } else {
            viewModel.dispatchUiEvent(SearchTextChangedEvent(""))
            viewModel.dispatchUiEvent(DishSearchEvent(query, DishSearchQuerySource.USER_INPUT))
        }
    }

    suspend fun onVerticalSelected(verticalId: String, verticalIndex: Int) {
        if (isStateMachineEnabled) {
            // The id string is wrapped in VerticalId on both paths, and the machine receives it as
            // a toggle effect.
            stateMachine.orNull()?.dispatch(ToggleVerticalEffect(VerticalId(verticalId)))
        } else {
            viewModel.dispatchUiEvent(VerticalSelectedEvent(VerticalId(verticalId)))
        }
    }

    suspend fun onDeliveryCollectionToggleSelected(isDeliverySelected: Boolean) {
        if (isStateMachineEnabled) {
            // true maps to DELIVERY and false to COLLECTION, while the view model gets the Boolean
            // itself.
            stateMachine.orNull()?.dispatch(ChangeDeliveryCollectionMode(if (isDeliverySelected) DeliveryCollectionToggleMode.DELIVERY else DeliveryCollectionToggleMode.COLLECTION))
        } else {
            viewModel.dispatchUiEvent(DeliveryCollectionToggleEvent(isDeliverySelected))
        }
    }

    fun trackLocationTooltipAlertView(locationTooltipType: TooltipKind) {
        // Tracking only: with the machine on, the view is not reported at all.
        if (!isStateMachineEnabled) viewModel.dispatchUiEvent(ProximityWarningShownEvent(locationTooltipType))
    }

    fun trackLocationTooltipAlertDismiss(locationTooltipType: TooltipKind) {
        if (!isStateMachineEnabled) viewModel.dispatchUiEvent(ProximityWarningDismissEvent(locationTooltipType))
    }

    suspend fun onLocationTooltipActionClicked(locationTooltipType: TooltipKind) {
        if (isStateMachineEnabled) {
            // The kind is matched to an AddressAlert by enum name, and a kind with no same-named
            // alert falls back to PROXIMITY_WARNING.
            stateMachine.orNull()?.dispatch(PerformLocationTooltipAction(locationTooltipType.toAddressAlert()))
        } else {
            viewModel.dispatchUiEvent(ProximityWarningTapEvent(locationTooltipType))
        }
    }

    suspend fun onLocationTooltipDismissed(locationTooltipType: TooltipKind) {
        if (isStateMachineEnabled) {
            stateMachine.orNull()?.dispatch(SetLocationTooltipAsDismissed(locationTooltipType.toAddressAlert()))
        } else {
            // On this path the reset event carries no kind, so the view model is not told which
            // tooltip was dismissed.
            viewModel.dispatchUiEvent(LocationTooltipResetEvent)
        }
    }
}

/** The machine's tooltip of this kind's name (NONE: the proximity warning). */
private fun TooltipKind.toAddressAlert(): AddressAlert =
    AddressAlert.entries.firstOrNull { it.name == name } ?: AddressAlert.PROXIMITY_WARNING

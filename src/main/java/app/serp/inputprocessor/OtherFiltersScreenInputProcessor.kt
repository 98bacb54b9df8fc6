/*
 * Routes user input from a filters screen to one of two destinations, chosen on every call by
 * isModal: when it is true, a domain-search command is sent through the optional ScreenEffects;
 * otherwise a UI event goes to SerpViewModel, and back navigation goes to FilterNavigator. The
 * interface holds no state of its own. Implementers supply all four properties, and each default
 * method reads them at call time. In the non-modal path, every event is tagged
 * PresentationStyle.MODAL, and refinement filters use FacetType.REFINEMENT.
 */
package app.serp.inputprocessor

import app.domainsearch.BackPressed
import app.domainsearch.ClearAllFilters
import app.domainsearch.SwitchSorting
import app.domainsearch.ToggleRefineFilter
import functional.Maybe
import app.partnerlist.state.BackSource
import app.partnerlist.state.ClearAllSource
import app.partnerlist.state.NavigationType
import app.restaurant.FacetType
import app.restaurant.FilterId
import app.serp.effects.ScreenEffects
import com.renvalio.serp.screen.viewmodel.ClearAllFiltersEvent as ClearSearchFilters
import app.serp.events.FilterSelected
import app.serp.events.PresentationStyle
import app.serp.events.ResetApplicableFilters
import app.serp.events.SortAction
import app.serp.events.SortOrder
import app.serp.events.SortOrderSelected
import com.renvalio.serp.screen.viewmodel.SerpViewModel
import search.FilterNavigator

interface OtherFiltersScreenInputProcessor : InputProcessor {
    val viewModel: SerpViewModel

    // When true, input is sent as effects to the screen; otherwise it goes to the view model and navigator.
    val isModal: Boolean
    /**
     * Modal branches send only through this value, via ifPresent, so when it holds nothing, modal
     * input produces no command at all.
     */
    val effects: Maybe<ScreenEffects>
    val navigator: FilterNavigator

    /**
     * A modal reset is a single ClearAllFilters command tagged RESET_BUTTON. A non-modal reset
     * dispatches three events in order: clear filters, reset applicable filters, then force
     * BEST_MATCH with SortAction.RESET, so sorting also returns to its default.
     */
    suspend fun onResetButtonPressed() {
        if (isModal) {
            effects.ifPresent { it.send(ClearAllFilters(ClearAllSource.RESET_BUTTON)) }
        } else {
            viewModel.dispatchUiEvent(ClearSearchFilters)
            viewModel.dispatchUiEvent(ResetApplicableFilters)
            viewModel.dispatchUiEvent(
                SortOrderSelected(
                    SortOrder.BEST_MATCH,
                    PresentationStyle.MODAL,
                    SortAction.RESET,
                ),
            )
        }
    }

    suspend fun onBackPressed() {
        if (isModal) {
            effects.ifPresent { it.send(BackPressed(BackSource.BUTTON)) }
        } else {
            navigator.navigateToRestaurantList()
        }
    }

    /**
     * The modal branch converts the order with toSortOrder() and tags it NavigationType.MODAL. The
     * non-modal branch passes the same value unchanged with SortAction.SORT, which is how it
     * differs from the reset in onResetButtonPressed.
     */
    suspend fun sortingTypeSelected(selectedSortingType: SortOrder) {
        if (isModal) {
            effects.ifPresent { it.send(SwitchSorting(selectedSortingType.toSortOrder(), NavigationType.MODAL)) }
        } else {
            viewModel.dispatchUiEvent(
                SortOrderSelected(
                    selectedSortingType,
                    PresentationStyle.MODAL,
                    SortAction.SORT,
                ),
            )
        }
    }

    /**
     * Only the non-modal branch uses filterIndex. The modal command identifies the filter solely
     * by its id wrapped in FilterId, so two options sharing an id would toggle the same filter
     * there.
     */
    suspend fun filterOptionToggled(
        filterId: String,
        filterIndex: Int,
    ) {
        if (isModal) {
            effects.ifPresent {
                it.send(
                    ToggleRefineFilter(
                        refineFilterId = FilterId(filterId),
                        filterSource = NavigationType.MODAL,
                    ),
                )
            }
        } else {
            viewModel.dispatchUiEvent(
                FilterSelected(
                    filterId = filterId,
                    facetType = FacetType.REFINEMENT,
                    filterIndex = filterIndex,
                    presentationStyle = PresentationStyle.MODAL,
                    bag = null,
                ),
            )
        }
    }
}
